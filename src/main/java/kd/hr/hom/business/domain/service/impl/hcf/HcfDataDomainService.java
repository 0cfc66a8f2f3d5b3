/*
 * Saves candidates and their attached single-row entities through HomCommonRepository.
 */
package kd.hr.hom.business.domain.service.impl.hcf;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hom.business.domain.repository.common.HomCommonRepository;
import kd.hr.hom.business.domain.service.hcf.IHcfDataDomainService;

/**
 * Saves candidates and their rows.
 */
public class HcfDataDomainService implements IHcfDataDomainService {
    @Override
    public DynamicObject saveCandidate(DynamicObject candidate) {
        // Saves a one-element array and returns the first object the save gives back.
        return HomCommonRepository.saveDynamicObjects("hcf_candidate", new DynamicObject[] {candidate})[0];
    }

    /**
     * 保存候选人的单行实体数据
     *
     * @param entityName hcf应用下实体编码
     * @param rows 候选人的行数据
     */
    public void saveHcfAttachedData(String entityName, DynamicObject[] rows) {
        // Saves all rows in one call and drops the objects the save returns.
        HomCommonRepository.saveDynamicObjects(entityName, rows);
    }
}
