/*
 * Stand-in for the platform's multilingual text; its text is the one in the default locale.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class LocaleString extends HashMap<String, String> implements ILocaleString {
    private static final String DEFAULT_LOCALE = "zh_CN";

    public LocaleString(String value) {
        put(DEFAULT_LOCALE, value);
    }

    public LocaleString(Map<String, String> items) {
        super(items);
    }

    @Override
    public void setItem(String locale, String value) {
        put(locale, value);
    }

    @Override
    public String toString() {
        return get(DEFAULT_LOCALE);
    }
}
