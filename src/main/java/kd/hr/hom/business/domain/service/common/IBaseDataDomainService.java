package kd.hr.hom.business.domain.service.common;

import java.util.List;
import java.util.Map;

import kd.hr.hom.business.domain.service.ServiceFactory;

/**
 * Reads the job base data.
 */
public interface IBaseDataDomainService {
    static IBaseDataDomainService getInstance() {
        return ServiceFactory.getService(IBaseDataDomainService.class);
    }

    /**
     * @return job id to its sequence, family, class, scheme, scheme org, level and grade schemes
     * and level and grade ranges; ids with no job are left out
     */
    Map<Long, Map<String, Object>> getJobLevelGradeRangeInfoByJobIds(List<Long> jobIds);
}
