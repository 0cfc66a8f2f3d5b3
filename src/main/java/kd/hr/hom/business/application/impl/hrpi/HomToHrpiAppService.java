/*
 * Finds the personnel credentials of one type whose numbers are in a list and maps each found
 * number to its person id under the key personfield.
 */
package kd.hr.hom.business.application.impl.hrpi;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.business.application.hrpi.IHomToHrpiAppService;

/**
 * Reads the personnel credentials in hrpi_percre.
 */
public class HomToHrpiAppService implements IHomToHrpiAppService {
    /**
     * Numbers with no credential of that type are absent from the map, so an empty result means
     * none matched.
     */
    @Override
    public Map<String, Map<String, Object>> isFormerEmployeeByCreNumberAndCreType(List<String> numbers, Long typeId) {
        Map<String, Map<String, Object>> resultMap = Maps.newHashMap();
        DynamicObject[] perCres = new HRBaseServiceHelper("hrpi_percre").query(
                new QFilter("credentialstype.id", "=", typeId), new QFilter("number", "in", numbers));
        for (DynamicObject perCre : perCres) {
            // If two credentials share a number, put keeps the last one's person; each inner map
            // is a singletonMap and cannot be changed.
            resultMap.put(perCre.getString("number"), Collections.singletonMap("personfield", perCre.get("person.id")));
        }
        return resultMap;
    }
}
