package kd.hr.hom.common.enums;

/**
 * Sync status of an onboarding record with the candidate data.
 */
public enum SynchStatusEnum {
    SYNCH_WAIT("0"),
    SYNCH_SUCCESS("1");

    private final String value;

    SynchStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
