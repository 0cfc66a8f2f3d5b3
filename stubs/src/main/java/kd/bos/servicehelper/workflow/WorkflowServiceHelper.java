/*
 * Stand-in for the platform's workflow service: keeps each started process.
 */
package kd.bos.servicehelper.workflow;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorkflowServiceHelper {
    private static final Map<String, List<Long>> STARTED = new ConcurrentHashMap<>();

    public static void startProcess(String entityName, Long businessKey) {
        STARTED.computeIfAbsent(entityName, name -> new CopyOnWriteArrayList<>()).add(businessKey);
    }

    /** The records of the entity whose process was started, in order. */
    public static List<Long> getStartedBusinessKeys(String entityName) {
        return STARTED.getOrDefault(entityName, List.of());
    }
}
