package kd.hr.hom.business.domain.service.hcf;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hom.business.domain.service.ServiceFactory;

/**
 * Saves candidate data.
 */
public interface IHcfDataDomainService {
    static IHcfDataDomainService getInstance() {
        return ServiceFactory.getService(IHcfDataDomainService.class);
    }

    /**
     * @return the saved candidate, with its id
     */
    DynamicObject saveCandidate(DynamicObject candidate);
}
