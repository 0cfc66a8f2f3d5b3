package kd.hr.hom.common.enums;

/**
 * Person view of an onboarding record: routine, or a former employee's.
 */
public enum ViewTypeEnum {
    ROUTINE("1"),
    AGAIN("2");

    private final String code;

    ViewTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
