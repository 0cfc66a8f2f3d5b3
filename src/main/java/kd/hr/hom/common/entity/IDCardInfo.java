/*
 * Holds the birth date that IDCardUtils.parse reads from an ID-card number, set at local midnight.
 */
package kd.hr.hom.common.entity;

import java.util.Date;

/**
 * What an ID-card number tells.
 */
public class IDCardInfo {
    private final Date birthDay;

    public IDCardInfo(Date birthDay) {
        this.birthDay = birthDay;
    }

    public Date getBirthDay() {
        return birthDay;
    }
}
