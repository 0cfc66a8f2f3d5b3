/*
 * Starts one hom_onbrdinfo workflow process per onboarding record id, in list order.
 */
package kd.hr.hom.business.domain.service.impl.onbrd;

import java.util.List;

import kd.bos.servicehelper.workflow.WorkflowServiceHelper;

/**
 * Starts the onboarding workflow.
 */
public class OnbrdStartUpProcessService {
    /**
     * @param onbrdIds 入职信息id
     */
    public void sendOnbrdActivityPlanIdToWorkflow(List<Long> onbrdIds) {
        for (Long onbrdId : onbrdIds) {
            // An exception from startProcess ends the loop, and the ids after it are not started.
            WorkflowServiceHelper.startProcess("hom_onbrdinfo", onbrdId);
        }
    }
}
