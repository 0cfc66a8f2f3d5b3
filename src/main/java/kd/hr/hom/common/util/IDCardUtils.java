package kd.hr.hom.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

import kd.hr.hom.common.entity.IDCardInfo;

/**
 * Reads ID-card numbers.
 */
public class IDCardUtils {
    /**
     * 解析18位身份证号，第7至14位为出生日期yyyyMMdd
     *
     * @return the number's info, null when it is not an 18-character number or its date is not real
     */
    public static IDCardInfo parse(String idCardNumber) {
        if (idCardNumber == null || idCardNumber.length() != 18) {
            return null;
        }
        try {
            LocalDate birthDay = LocalDate.parse(idCardNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return new IDCardInfo(Date.from(birthDay.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
