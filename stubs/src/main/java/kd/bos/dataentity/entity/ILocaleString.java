/*
 * Stand-in for the platform's multilingual text: locale to text.
 */
package kd.bos.dataentity.entity;

import java.util.Map;

public interface ILocaleString extends Map<String, String> {
    void setItem(String locale, String value);
}
