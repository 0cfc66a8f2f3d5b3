package kd.hr.hom.opplugin.preonbrd;

/**
 * Operation plugin of the same approval family as ApprovalAuditPassOp, which names its log after it.
 */
public class ApprovalAuditingOp extends AbstractApprovalAuditOp {
}
