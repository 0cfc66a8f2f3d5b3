/*
 * Stand-in for the platform's rule engine: rules registered per scene, each a condition on the
 * input params and a result.
 */
package kd.bos.servicehelper.rule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class RuleEngineServiceHelper {
    private static final Map<String, List<Rule>> RULES = new ConcurrentHashMap<>();

    public static void register(String sceneNumber, Predicate<Map<String, Object>> condition,
                                Map<String, Object> result) {
        RULES.computeIfAbsent(sceneNumber, scene -> new CopyOnWriteArrayList<>()).add(new Rule(condition, result));
    }

    /** In order, the results of the scene's rules whose condition holds for the params. */
    public static List<Map<String, Object>> getResults(String sceneNumber, Map<String, Object> inputParams) {
        return RULES.getOrDefault(sceneNumber, List.of()).stream().filter(rule -> rule.condition.test(inputParams))
                .map(rule -> rule.result).collect(Collectors.toList());
    }

    private record Rule(Predicate<Map<String, Object>> condition, Map<String, Object> result) {
    }
}
