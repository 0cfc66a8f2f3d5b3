/*
 * Stand-in for the platform's operation service: runs an entity's operation through the
 * plug-ins that the metadata file registers for it.
 */
package kd.bos.service.operation;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.orm.ORM;
import kd.bos.servicehelper.MetadataServiceHelper;

public class OperationServiceImpl {
    /** Runs the operation on the records of those pks that exist; they are the successful ones. */
    public OperationResult localInvokeOperation(String operationKey, String entityName, Object[] pks,
                                                OperateOption option) {
        List<Object> pkList = Arrays.asList(pks);
        DynamicObject[] dataEntities = ORM.create().load(entityName).stream()
                .filter(object -> pkList.contains(object.get("id"))).toArray(DynamicObject[]::new);
        for (String plugInClass : MetadataServiceHelper.getOperationPlugIns(entityName, operationKey)) {
            AbstractOperationServicePlugIn plugIn;
            try {
                plugIn = (AbstractOperationServicePlugIn) Class.forName(plugInClass).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            plugIn.setOption(option);
            plugIn.onPreparePropertys(new PreparePropertysEventArgs());
            plugIn.afterExecuteOperationTransaction(new AfterOperationArgs(dataEntities));
        }
        return new OperationResult(Arrays.stream(dataEntities).map(object -> object.get("id")).collect(Collectors.toList()));
    }
}
