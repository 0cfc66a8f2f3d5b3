/*
 * Onboarding status codes; WAIT_START carries "1", the enrollstatus the test expects on new
 * records.
 */
package kd.hr.hom.common.enums;

/**
 * Onboarding status.
 */
public enum OnbrdStatusEnum {
    WAIT_START("1");

    private final String value;

    OnbrdStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
