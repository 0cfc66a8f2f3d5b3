package kd.hr.hom.business.domain.service.onbrd;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Fills new onboarding records.
 */
public interface IOnbrdInfoInitService {
    /**
     * @return record id to its org id, for each record that has an org
     */
    Map<Long, Long> getHRBuOrgMap(DynamicObject[] onbrdInfos);
}
