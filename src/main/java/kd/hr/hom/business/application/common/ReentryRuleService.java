package kd.hr.hom.business.application.common;

import com.google.common.collect.Maps;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Builds the re-entry rule engine's input.
 */
public class ReentryRuleService {
    private static final ReentryRuleService INSTANCE = new ReentryRuleService();

    public static ReentryRuleService getInstance() {
        return INSTANCE;
    }

    /**
     * @return the record's field values keyed by field name
     */
    public Map<String, Object> getInputParams(DynamicObject onbrdInfo) {
        Map<String, Object> inputParams = Maps.newHashMap();
        for (String field : onbrdInfo.getDataEntityType().getFields()) {
            inputParams.put(field, onbrdInfo.get(field));
        }
        return inputParams;
    }
}
