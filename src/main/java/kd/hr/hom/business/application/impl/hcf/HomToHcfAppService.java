/*
 * Marks an onboarding record as synced and saves it to hom_onbrdinfo in one call.
 */
package kd.hr.hom.business.application.impl.hcf;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hom.business.application.hcf.IHomToHcfAppService;
import kd.hr.hom.business.domain.repository.common.HomCommonRepository;
import kd.hr.hom.common.enums.SynchStatusEnum;

/**
 * Syncs onboarding records with the candidate data.
 */
public class HomToHcfAppService implements IHomToHcfAppService {
    /**
     * 保存入职信息并置为已同步
     */
    @Override
    public void syncInfo(DynamicObject onbrdInfo) {
        // The status is set before the save, so the stored row carries SYNCH_SUCCESS ("1"); the
        // caller's object is changed as well.
        onbrdInfo.set("synchstatus", SynchStatusEnum.SYNCH_SUCCESS.getValue());
        HomCommonRepository.saveDynamicObjects("hom_onbrdinfo", new DynamicObject[] {onbrdInfo});
    }
}
