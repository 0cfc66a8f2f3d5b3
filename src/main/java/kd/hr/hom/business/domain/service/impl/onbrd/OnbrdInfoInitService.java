/*
 * Helpers for filling new onboarding records: one maps record ids to their org ids, the other
 * draws a form number from the platform code rule.
 */
package kd.hr.hom.business.domain.service.impl.onbrd;

import com.google.common.collect.Maps;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.hr.hom.business.domain.service.onbrd.IOnbrdInfoInitService;
import kd.hr.hom.common.util.HOMObjectUtils;

/**
 * Fills new onboarding records.
 */
public class OnbrdInfoInitService implements IOnbrdInfoInitService {
    @Override
    public Map<Long, Long> getHRBuOrgMap(DynamicObject[] onbrdInfos) {
        // Records whose org id reads as 0 are left out, because getDynamicObjectFieldId turns 0
        // into null; if two records share an id, the later one's org wins.
        Map<Long, Long> hrBuOrgMap = Maps.newHashMap();
        for (DynamicObject onbrdInfo : onbrdInfos) {
            Long orgId = HOMObjectUtils.getDynamicObjectFieldId(onbrdInfo, "org");
            if (orgId != null) {
                hrBuOrgMap.put(onbrdInfo.getLong("id"), orgId);
            }
        }
        return hrBuOrgMap;
    }

    /**
     * @return the form's next number from its code rule
     */
    public String getNumberByCodeRule(String formId, String orgId, DynamicObject data) {
        // The helper takes data before orgId, the reverse of this method's parameter order.
        return CodeRuleServiceHelper.getNumber(formId, data, orgId);
    }
}
