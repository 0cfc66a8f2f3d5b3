package kd.hr.hom.opplugin.preonbrd;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;

/**
 * Base of the operation plugins run on a pre-onboarding bill's approval.
 */
public abstract class AbstractApprovalAuditOp extends AbstractOperationServicePlugIn {
    /**
     * 审批节点全部完成，单据置为已审核
     *
     * @param bill 预入职单据数据包
     */
    protected void auditNodeAllComplete(DynamicObject bill) {
        bill.set("billstatus", "C");
    }
}
