/*
 * Loads the jobs whose ids are in the list and, for each one, builds a map of its classification
 * references, the ids of its level and grade schemes, and the objects of its level and grade
 * ranges, keyed by job id. Ids that match no job get no entry.
 */
package kd.hr.hom.business.domain.service.impl.common;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.business.domain.service.common.IBaseDataDomainService;

/**
 * Reads the job base data from hbjm_job.
 */
public class BaseDataDomainService implements IBaseDataDomainService {
    /**
     * Some map keys differ from the field names (createOrg, joblevelScmid, jobgradeScmid,
     * joblevelRanges, jobgradeRanges), so readers must use these exact keys.
     */
    @Override
    public Map<Long, Map<String, Object>> getJobLevelGradeRangeInfoByJobIds(List<Long> jobIds) {
        Map<Long, Map<String, Object>> jobInfoMap = Maps.newHashMap();
        for (DynamicObject job : new HRBaseServiceHelper("hbjm_job").query(new QFilter("id", "in", jobIds))) {
            Map<String, Object> jobInfo = Maps.newHashMap();
            jobInfo.put("jobseq", job.get("jobseq"));
            jobInfo.put("jobfamily", job.get("jobfamily"));
            jobInfo.put("jobclass", job.get("jobclass"));
            jobInfo.put("jobscm", job.get("jobscm"));
            jobInfo.put("createOrg", job.get("createorg"));
            // Only the ids of the level and grade schemes are kept, while jobscm is kept as the
            // whole object.
            jobInfo.put("joblevelScmid", job.get("joblevelscm.id"));
            jobInfo.put("jobgradeScmid", job.get("jobgradescm.id"));
            jobInfo.put("joblevelRanges", getRangeObjects(job, "joblevelrange", "joblevel"));
            jobInfo.put("jobgradeRanges", getRangeObjects(job, "jobgraderange", "jobgrade"));
            jobInfoMap.put(job.getLong("id"), jobInfo);
        }
        return jobInfoMap;
    }

    /**
     * Keeps the order of the range rows and gives each row's referenced object; the example job
     * gives [L3] for levels and [G5, G6] for grades.
     */
    private static List<DynamicObject> getRangeObjects(DynamicObject job, String entryName, String field) {
        return job.getDynamicObjectCollection(entryName).stream()
                .map(row -> row.getDynamicObject(field)).collect(Collectors.toList());
    }
}
