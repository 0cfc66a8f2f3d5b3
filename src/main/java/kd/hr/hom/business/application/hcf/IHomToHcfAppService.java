/*
 * Looks up the candidate-sync service: getInstance returns the one HomToHcfAppService that
 * ServiceFactory registers for this interface.
 */
package kd.hr.hom.business.application.hcf;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hom.business.domain.service.ServiceFactory;

/**
 * Syncs onboarding records with the candidate data.
 */
public interface IHomToHcfAppService {
    static IHomToHcfAppService getInstance() {
        return ServiceFactory.getService(IHomToHcfAppService.class);
    }

    void syncInfo(DynamicObject onbrdInfo);
}
