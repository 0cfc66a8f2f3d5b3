package kd.hr.hom.business.application.hrpi;

import java.util.List;
import java.util.Map;

import kd.hr.hom.business.domain.service.ServiceFactory;

/**
 * Reads the personnel files.
 */
public interface IHomToHrpiAppService {
    static IHomToHrpiAppService getInstance() {
        return ServiceFactory.getService(IHomToHrpiAppService.class);
    }

    /**
     * @return certificate number to {"personfield": person id}, for each number of that type that
     * a personnel file holds
     */
    Map<String, Map<String, Object>> isFormerEmployeeByCreNumberAndCreType(List<String> numbers, Long typeId);
}
