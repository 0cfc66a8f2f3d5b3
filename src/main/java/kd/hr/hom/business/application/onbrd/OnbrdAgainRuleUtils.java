package kd.hr.hom.business.application.onbrd;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.rule.RuleEngineServiceHelper;

/**
 * Asks the rule engine about re-entry.
 */
public class OnbrdAgainRuleUtils {
    /**
     * @return the results of the scene's rules that hold for the params, in order
     */
    public static List<Map<String, Object>> getRuleResult(Map<String, Object> inputParams, String sceneNumber,
                                                          DynamicObject onbrdInfo) {
        return RuleEngineServiceHelper.getResults(sceneNumber, inputParams);
    }
}
