/*
 * Stand-in for the platform's code rule service: each form's numbers are a running sequence.
 */
package kd.bos.servicehelper.coderule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {
    private static final Map<String, AtomicLong> SEQUENCES = new ConcurrentHashMap<>();

    /** The form's next number. */
    public static String getNumber(String formId, DynamicObject data, String orgId) {
        long next = SEQUENCES.computeIfAbsent(formId, form -> new AtomicLong()).incrementAndGet();
        return String.format("%s-%06d", formId, next);
    }
}
