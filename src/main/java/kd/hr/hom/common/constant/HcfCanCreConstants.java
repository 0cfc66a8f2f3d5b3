package kd.hr.hom.common.constant;

/**
 * Candidate certificate constants.
 */
public class HcfCanCreConstants {
    /** 证件类型：身份证 */
    public static final Long CREDENTIALSTYPE_ID_IDCARD = 1010L;
}
