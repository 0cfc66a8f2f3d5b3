/*
 * Runs after a pre-onboarding bill passes approval and turns each entry of the bill into a new
 * onboarding-info record, with a candidate and its base, contact and certificate rows. For each
 * bill, approveAuditPass reloads the entries and gives each one a pre-generated id. buildOnbrdInfo
 * copies the entry fields, and createCandidate with saveSingleRowEntity saves the candidate data.
 * setOnbrdViewType and setJobInfoScm then fill batch-looked-up fields before all records are
 * numbered and saved. A re-entry-rule candidate sync runs asynchronously afterwards, and a
 * configured startup save also hands the records to the workflow asynchronously. IPreOnbrdService
 * plugin proxies are called at each stage so extensions can add to the data.
 */
package kd.hr.hom.opplugin.preonbrd;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.hr.hbp.business.service.diff.HRPlugInProxyFactory;
import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hom.business.application.common.ReentryRuleService;
import kd.hr.hom.business.application.hcf.IHomToHcfAppService;
import kd.hr.hom.business.application.hrpi.IHomToHrpiAppService;
import kd.hr.hom.business.application.onbrd.OnbrdAgainRuleUtils;
import kd.hr.hom.business.domain.repository.common.HomCommonRepository;
import kd.hr.hom.business.domain.service.ServiceFactory;
import kd.hr.hom.business.domain.service.common.IBaseDataDomainService;
import kd.hr.hom.business.domain.service.common.IHomConfigService;
import kd.hr.hom.business.domain.service.hcf.IHcfDataDomainService;
import kd.hr.hom.business.domain.service.impl.hcf.HcfDataDomainService;
import kd.hr.hom.business.domain.service.impl.onbrd.OnbrdInfoInitService;
import kd.hr.hom.business.domain.service.impl.onbrd.OnbrdStartUpProcessService;
import kd.hr.hom.business.domain.service.onbrd.IOnbrdInfoInitService;
import kd.hr.hom.common.constant.HcfCanCreConstants;
import kd.hr.hom.common.entity.IDCardInfo;
import kd.hr.hom.common.enums.OnbrdStatusEnum;
import kd.hr.hom.common.enums.RuleEngineSceneNumberEnum;
import kd.hr.hom.common.enums.SynchStatusEnum;
import kd.hr.hom.common.enums.ViewTypeEnum;
import kd.hr.hom.common.util.HOMObjectUtils;
import kd.hr.hom.common.util.IDCardUtils;
import kd.sdk.hr.hom.business.onbrd.IPreOnbrdService;

/**
 * Operation plugin run after the audit-pass transaction; it calls the inherited
 * auditNodeAllComplete before any records are built.
 */
public class ApprovalAuditPassOp extends AbstractApprovalAuditOp {
    /**
     * Static, so it is shared by every instance; it runs the candidate sync submitted in
     * approveAuditPass together with the caller's RequestContext.
     */
    private static final ThreadPool threadPool = ThreadPools.newCachedThreadPool(
            "ApprovalAuditPassOp", 5, 1000);
    private static final Log LOGGER = LogFactory.getLog(ApprovalAuditingOp.class);
    /**
     * A separate pool, used only by startUpOnbrdList to launch the onboarding workflow after the
     * startup save.
     */
    private static final ThreadPool THREAD_POOL = ThreadPools.newCachedThreadPool(
            "PreBatchOnbrdApprovalAuditPassOp", 5, 1000);
    /**
     * Operation key invoked locally on hom_personwaitstart for the newly created onboarding
     * records.
     */
    private static final String STARTUP_SAVE = "startupsave";
    private static final String ENTRY_ENTITY = "entryentity";
    /**
     * The key is the onboarding-info field and the value is the field on the hcf entity;
     * saveSingleRowEntity copies onbrdBill.get(key) into singleRowEntity.set(value).
     */
    private static final Map<String, String> hcfBaseInfoFieldMap = ImmutableMap.
            <String, String>builder().put("name", "name").
            put("gender", "gender").
            put("nationality", "nationality").build();
    private static final Map<String, String> hcfContactinfoFieldMap = ImmutableMap.
            <String, String>builder().put("phone", "phone").
            put("peremail", "peremail").build();
    /**
     * Two names differ between the sides here: certificatetype is written to credentialstype and
     * certificatenumber to number.
     */
    private static final Map<String, String> hcfCertificateFieldMap = ImmutableMap.
            <String, String>builder().put("certificatetype", "credentialstype").
            put("certificatenumber", "number").build();
    /**
     * Maps each hcf entity to its field map; createCandidate saves one row per entry here for
     * every candidate, in insertion order: base info, contact info, then certificate.
     */
    private static final Map<String, Map<String, String>> HCF_ENTITY_FIELD_MAP =
            ImmutableMap.<String, Map<String, String>>builder().
                    put("hcf_canbaseinfo", hcfBaseInfoFieldMap).
                    put("hcf_cancontactinfo", hcfContactinfoFieldMap).
                    put("hcf_cancre", hcfCertificateFieldMap).build();


    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // Adds the entry collection and its onbrd link so they are loaded with the bill, since the
        // back-links are written onto them before the bill is saved.
        List<String> fields = e.getFieldKeys();
        fields.add(ENTRY_ENTITY);
        fields.add("onbrd");
        // Lets an extension add its own field keys too; the lambda returns null because
        // callReplace expects a result.
        HRPluginProxy<IPreOnbrdService> hrPluginProxy = HRPlugInProxyFactory.create(null,
                IPreOnbrdService.class, "kd.sdk.hr.hom.business.onbrd.IPreOnbrdService", null);
        hrPluginProxy.callReplace(plugin -> {
            plugin.onPreparePropertys(e);
            return null;
        });
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        LOGGER.info("afterExecuteOperationTransaction");
        final DynamicObject[] dataEntities = e.getDataEntities();
        // Each bill is processed in turn; approveAuditPass puts the entries, now holding their
        // onbrd ids, back onto this same object, which the save below then persists.
        for (final DynamicObject preOnbrd : dataEntities) {
            approveAuditPass(preOnbrd);
        }
        // One save for all bills, done after every onboarding record has been created, so the
        // entry back-links are stored together.
        HomCommonRepository.saveDynamicObjects("hom_preonbrdbasebill", dataEntities);
        HRPluginProxy<IPreOnbrdService> hrPluginProxy = HRPlugInProxyFactory.create(null,
                IPreOnbrdService.class, "kd.sdk.hr.hom.business.onbrd.IPreOnbrdService", null);
        // Extension hook that receives the bills after they are saved.
        hrPluginProxy.callReplace(plugin -> {
            plugin.afterPushData(dataEntities);
            return null;
        });
    }

    private void approveAuditPass(DynamicObject preOnbrd) {
        auditNodeAllComplete(preOnbrd);
        // Reloads the bill by its id; the entries read below come from this fresh copy, not from
        // the operation's data entity.
        DynamicObjectCollection preOnbrdEntries = HomCommonRepository.queryDynamicObjectByPk(
                "hom_preonbrdbasebill", "", preOnbrd.getLong("id")).
                getDynamicObjectCollection(ENTRY_ENTITY);
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("hom_onbrdinfo");
        // The capacity of 3 is only an initial size hint; the lists grow with the entry count.
        List<DynamicObject> onbrdList = Lists.newArrayListWithCapacity(3);
        List<Long> onboardIds = Lists.newArrayListWithCapacity(3);
        // Allocates one id per entry before anything is built, so each record has its key in
        // advance. Entry i gets onbrdIds[i]; with 2 entries, 2 ids are drawn. buildOnbrdInfo
        // depends on this because getHRBuOrgMap's result is looked up by the record id.
        long[] onbrdIds = ORM.create().genLongIds("hom_onbrdinfo",
                preOnbrdEntries.size());
        for (int i = 0; i < preOnbrdEntries.size(); i++) {
            DynamicObject preOnbrdEntry = preOnbrdEntries.get(i);
            DynamicObject onbrdInfo = hrBaseServiceHelper.generateEmptyDynamicObject();
            onbrdInfo.set("preentryonbrd", preOnbrdEntry.getLong("id"));
            onbrdInfo.set("preonbrd", preOnbrd.getLong("id"));
            long onbrdId = onbrdIds[i];
            onbrdInfo.set("id", onbrdId);
            buildOnbrdInfo(preOnbrdEntry, onbrdInfo, preOnbrd);
            onbrdList.add(onbrdInfo);
            onboardIds.add(onbrdId);
            // Writes the back-link on the reloaded entry so the pre-onboarding entry points at its
            // new onboarding record.
            preOnbrdEntry.set("onbrd", onbrdId);
        }
        // Replaces the operation bill's entries with the reloaded ones carrying the onbrd links;
        // without this, the later save would not store them.
        preOnbrd.set(ENTRY_ENTITY, preOnbrdEntries);
        // Both calls batch remote lookups over all records, so they run once after the loop and
        // before the save.
        setOnbrdViewType(onbrdList);
        setJobInfoScm(onbrdList);
        // 获取入职信息表单编码规则生成单据编号
        for (DynamicObject onbrdInfo : onbrdList) {
            // Numbering runs after all other fields are filled, so the code rule receives the
            // completed record.
            onbrdInfo.set("billno", new OnbrdInfoInitService().getNumberByCodeRule("hom_onbrdbillbase", "", onbrdInfo));
        }
        // All onboarding records are saved in one call before any asynchronous work is submitted.
        HomCommonRepository.saveDynamicObjects("hom_onbrdinfo",
                onbrdList.toArray(new DynamicObject[] {}));
        // 异步按再入职规则结果同步候选人信息
        threadPool.execute(() -> {
            // The operation does not wait for this task, so a failure in the rule lookup or sync
            // here does not undo the records already saved.
            LOGGER.info("###ApprovalAuditPassOp.sendOnbrdActivityPlanIdToWorkflow Start to syncCandidateInfo");
            for (DynamicObject item : onbrdList) {
                Map<String, Object> inputParams = ReentryRuleService.getInstance().getInputParams(item);
                List<Map<String, Object>> ruleResult = OnbrdAgainRuleUtils.getRuleResult(inputParams,
                        RuleEngineSceneNumberEnum.HOMSCE_REBOARD_SUCCEED.getSceneNumber(), item);
                // A record with no rule result is skipped and gets no sync.
                if (CollectionUtils.isEmpty(ruleResult)) {
                    continue;
                }
                // Only the first rule result is used, even when several match.
                Map<String, Object> rule = ruleResult.get(0);
                Object autoObj = rule.get("automatic");
                if (autoObj != null) {
                    // The value is cast to String; parseBoolean returns true only for "true" in
                    // any letter case. The sync runs only when the automatic key is present,
                    // whatever its value.
                    item.set("automaticinfo", Boolean.parseBoolean((String) autoObj));
                    IHomToHcfAppService.getInstance().syncInfo(item);
                }
            }
            LOGGER.info("###ApprovalAuditPassOp.sendOnbrdActivityPlanIdToWorkflow syncCandidateInfo success");
        }, RequestContext.get());
        IHomConfigService homConfigService = ServiceFactory.getService(IHomConfigService.class);
        // The default is "false", so startup only happens when the config is set to true.
        String confVal = homConfigService.getConfVal("pre.onboard.isstartup", "false");
        if (Boolean.parseBoolean(confVal)) {
            startUpOnbrdList(onboardIds.toArray(new Long[] {}));
        }
    }

    /**
     * 设置入职信息的岗位序列、岗位族、岗位类
     * 任职类型为2时，同步填充职位体系、职位层级、职等范围
     *
     * @param onbrdInfoList 入职信息表单数据包
     */
    private void setJobInfoScm(List<DynamicObject> onbrdInfoList) {
        // Collects the job id of every record for one batch query instead of one query per record.
        List<Long> jobIds = onbrdInfoList.stream()
                .map(onbrdInfo -> HOMObjectUtils.getDynamicObjectFieldId(onbrdInfo, "ajob"))
                .collect(Collectors.toList());
        Map<Long,Map<String,Object>> jobRelationInfoMap = IBaseDataDomainService
                .getInstance().getJobLevelGradeRangeInfoByJobIds(jobIds);
        // With no job data at all, no job fields are touched on any record.
        if (CollectionUtils.isEmpty(jobRelationInfoMap)) {
            return;
        }
        for (DynamicObject onbrdBill : onbrdInfoList) {
            Long jobId = HOMObjectUtils.getDynamicObjectFieldId(onbrdBill, "ajob");
            Map<String, Object> jobRelationInfo = jobRelationInfoMap.get(jobId);
            // A record whose job has no entry in the result keeps its copied values.
            if (CollectionUtils.isEmpty(jobRelationInfo)) {
                continue;
            }
            HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "jobseq", jobRelationInfo.get("jobseq"));
            HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "jobfamily", jobRelationInfo.get("jobfamily"));
            HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "jobclass", jobRelationInfo.get("jobclass"));
            //根据任职类型判断是否填充 职务体系 职位层级 职等范围
            String apositionType = onbrdBill.getString("apositiontype");
            // Only position type "2" also gets the job system, its org, and the level and grade
            // schemes; for example, apositiontype "1" gets only sequence, family and class.
            if (HRStringUtils.equals("2", apositionType)) {
                HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "ajobscm", jobRelationInfo.get("jobscm"));
                // For type 2 this can replace the ajobscmorg default that buildOnbrdInfo took from
                // the bill's org.
                HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "ajobscmorg", jobRelationInfo.get("createOrg"));

                HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "joblevelscm", jobRelationInfo.get("joblevelScmid"));
                HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "jobgradescm", jobRelationInfo.get("jobgradeScmid"));

                @SuppressWarnings("unchecked")
                List<DynamicObject> jobLevelInfos = (List<DynamicObject>)jobRelationInfo.get("joblevelRanges");
                @SuppressWarnings("unchecked")
                List<DynamicObject> jobGradeInfos = (List<DynamicObject>)jobRelationInfo.get("jobgradeRanges");

                // A level or grade is defaulted only when the range holds exactly one entry; with
                // zero or several, the value copied from the entry's joblevel or jobgrade stays.
                if(jobLevelInfos != null && jobLevelInfos.size() == 1){
                    HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "ajoblevel", jobLevelInfos.get(0));
                }
                if(jobGradeInfos != null && jobGradeInfos.size() == 1){
                    HOMObjectUtils.setDesDyValueIfNotEmpty(onbrdBill, "ajobgrade", jobGradeInfos.get(0));
                }

            }

        }
    }

    /**
     * 填充入职信息各个字段
     *
     * @param preOnbrdEntry 预入职单据分录数据包
     * @param onbrdInfo     入职信息单据数据包，被填充的
     * @param preOnbrd      预入职单据数据包
     */
    private void buildOnbrdInfo(DynamicObject preOnbrdEntry, DynamicObject onbrdInfo, DynamicObject preOnbrd) {
        // Every new record starts with these status values, waiting to start and not yet synced.
        onbrdInfo.set("auditstatus", "A");
        onbrdInfo.set("billstatus", "A");
        onbrdInfo.set("enrollstatus", OnbrdStatusEnum.WAIT_START.getValue());
        onbrdInfo.set("org", preOnbrd.get("org"));
        // The current user becomes both creator and modifier of the generated record.
        onbrdInfo.set("creator", RequestContext.get().getCurrUserId());
        onbrdInfo.set("modifier", RequestContext.get().getCurrUserId());
        onbrdInfo.set("createtime", new Date());
        onbrdInfo.set("modifytime", new Date());
        onbrdInfo.set("datasource", 4);
        // 同步状态为未同步
        onbrdInfo.set("synchstatus", SynchStatusEnum.SYNCH_WAIT.getValue());
        // Trims every locale value of the entry's name in place, before the copy, so the name
        // reaches the record and the candidate without surrounding spaces.
        if (!HRObjectUtils.isEmpty(preOnbrdEntry.getLocaleString("name"))) {
            ILocaleString localeString = preOnbrdEntry.getLocaleString("name");
            for (Map.Entry<String, String> localeEntry : localeString.entrySet()) {
                localeString.setItem(localeEntry.getKey(), localeEntry.getValue().trim());
            }
        }
        // Each call copies a source key on the entry to a target key on the record; some names
        // differ, such as pbillno going to candidatenumber.
        this.setValue("pbillno", "candidatenumber", preOnbrdEntry, onbrdInfo);
        this.setValue("aadminorg", "aadminorg", preOnbrdEntry, onbrdInfo);
        this.setValue("name", "name", preOnbrdEntry, onbrdInfo);
        this.setValue("gender", "gender", preOnbrdEntry, onbrdInfo);
        this.setValue("certificatetype", "certificatetype", preOnbrdEntry, onbrdInfo);
        this.setValue("certificatenumber", "certificatenumber", preOnbrdEntry, onbrdInfo);
        this.setValue("phone", "phone", preOnbrdEntry, onbrdInfo);
        this.setValue("peremail", "peremail", preOnbrdEntry, onbrdInfo);
        this.setValue("nationality", "nationality", preOnbrdEntry, onbrdInfo);
        this.setValue("employeeno", "employeeno", preOnbrdEntry, onbrdInfo);
        this.setValue("enterprise", "enterprise", preOnbrdEntry, onbrdInfo);
        this.setValue("managementscope", "managementscope", preOnbrdEntry, onbrdInfo);
        this.setValue("acompany", "acompany", preOnbrdEntry, onbrdInfo);
        this.setValue("baselocation", "baselocation", preOnbrdEntry, onbrdInfo);
        this.setValue("contractlocation", "contractlocation", preOnbrdEntry, onbrdInfo);
        this.setValue("workcalendar", "workcalendar", preOnbrdEntry, onbrdInfo);
        this.setValue("apositiontype", "apositiontype", preOnbrdEntry, onbrdInfo);
        this.setValue("ajob", "ajob", preOnbrdEntry, onbrdInfo);
        this.setValue("aposition", "aposition", preOnbrdEntry, onbrdInfo);
        this.setValue("stdposition", "stdposition", preOnbrdEntry, onbrdInfo);
        this.setValue("jobgradescm", "jobgradescm", preOnbrdEntry, onbrdInfo);

        // The entry's jobgrade and joblevel fill ajobgrade and ajoblevel, which setJobInfoScm may
        // later replace for position type 2.
        this.setValue("jobgrade", "ajobgrade", preOnbrdEntry, onbrdInfo);
        this.setValue("joblevel", "ajoblevel", preOnbrdEntry, onbrdInfo);
        this.setValue("onbrdtype", "onbrdtype", preOnbrdEntry, onbrdInfo);
        this.setValue("paffaction", "affaction", preOnbrdEntry, onbrdInfo);
        this.setValue("plaborreltype", "laborreltype", preOnbrdEntry, onbrdInfo);
        this.setValue("plaborrelstatus", "laborrelstatus", preOnbrdEntry, onbrdInfo);
        this.setValue("pposstatus", "posstatus", preOnbrdEntry, onbrdInfo);
        this.setValue("onbrdtcity", "onbrdtcity", preOnbrdEntry, onbrdInfo);
        this.setValue("dependency", "dependency", preOnbrdEntry, onbrdInfo);
        this.setValue("dependencytype", "dependencytype", preOnbrdEntry, onbrdInfo);
        this.setValue("empgroup", "empgroup", preOnbrdEntry, onbrdInfo);
        this.setValue("effectdate", "effectdate", preOnbrdEntry, onbrdInfo);
        this.setValue("validuntil", "validuntil", preOnbrdEntry, onbrdInfo);
        this.setValue("handler", "handler", preOnbrdEntry, onbrdInfo);
        this.setValue("isprobation", "isprobation", preOnbrdEntry, onbrdInfo);
        this.setValue("probationtime", "probationtime", preOnbrdEntry, onbrdInfo);
        this.setValue("perprobationtime", "perprobationtime", preOnbrdEntry, onbrdInfo);
        this.setValue("ppostype", "postype", preOnbrdEntry, onbrdInfo);
        this.setValue("recruittype", "recruittype", preOnbrdEntry, onbrdInfo);
        this.setValue("recruitsource", "recruitsource", preOnbrdEntry, onbrdInfo);
        this.setValue("resumeno", "resumeno", preOnbrdEntry, onbrdInfo);
        this.setValue("offernumber", "offernumber", preOnbrdEntry, onbrdInfo);
        this.setValue("teacher", "teacher", preOnbrdEntry, onbrdInfo);

        this.setValue("joblevelscm", "joblevelscm", preOnbrdEntry, onbrdInfo);
        // Overrides an empty probation ratio that the setValue above copied across.
        if (HRObjectUtils.isEmpty(preOnbrdEntry.getString("perprobationtime"))) {
            // 试用期比率未填写时取默认值
            onbrdInfo.set("perprobationtime", "4");
        }
        IOnbrdInfoInitService onbrdInfoInitService = new OnbrdInfoInitService();
        // Called with this single record, whose id was set before buildOnbrdInfo; the map is read
        // below by that id. It runs before the org fallbacks, so it sees the org set at the top.
        Map<Long, Long> hrBuOrgMap = onbrdInfoInitService.getHRBuOrgMap(new DynamicObject[]{onbrdInfo});
        // The org was set from the bill at the start; this puts the bill's org back if it is empty
        // by now.
        if (HRObjectUtils.isEmpty(onbrdInfo.get("org"))) {
            onbrdInfo.set("org", preOnbrd.get("org"));
        }
        // The job scheme org defaults to the bill's org when the entry gave none.
        if (HRObjectUtils.isEmpty(onbrdInfo.get("ajobscmorg"))) {
            onbrdInfo.set("ajobscmorg", preOnbrd.get("org"));
        }
        // hrbu stays null if the map has no entry for this record id.
        onbrdInfo.set("hrbu", hrBuOrgMap.get(onbrdInfo.getLong("id")));
        // The affiliate admin org always mirrors the admin org copied from the entry.
        onbrdInfo.set("affiliateadminorg", onbrdInfo.get("aadminorg"));
        //ISV可以对入职信息进行扩展
        HRPluginProxy<IPreOnbrdService> hrPluginProxy = HRPlugInProxyFactory.create(null, IPreOnbrdService.class, "kd.sdk.hr.hom.business.onbrd.IPreOnbrdService", null);
        // Runs before the candidate is created, so changes an extension makes to the record also
        // reach the candidate and its rows.
        hrPluginProxy.callReplace(plugin -> {
            plugin.setOnbrdInfo(preOnbrdEntry, onbrdInfo, preOnbrd);
            return null;
        });


        // 创建候选人
        createCandidate(preOnbrdEntry, onbrdInfo, preOnbrd);
    }

    /**
     * 按证件类型和证件号查询前员工档案，是前员工则设置为前员工视图并回写人员字段，否则为常规视图
     * @param onbrdInfoList 入职信息单据数据包
     */
    private void setOnbrdViewType(List<DynamicObject> onbrdInfoList) {
        //根据人员的证件类型对入职信息数据包分组
        Map<Long, List<DynamicObject>> onbrdInfoMap = onbrdInfoList.stream()
                .collect(Collectors.groupingBy(onbrdInfo -> onbrdInfo.getLong("certificatetype.id")));
        //远程调用领域服务判断是否是前员工
        IHomToHrpiAppService homToHrpiAppService = IHomToHrpiAppService.getInstance();
        // One former-employee lookup is made per certificate type, covering all numbers of that
        // type together.
        for (Map.Entry<Long, List<DynamicObject>> onbrdInfoEntry : onbrdInfoMap.entrySet()) {
            List<DynamicObject> billList = onbrdInfoEntry.getValue();
            //获取该证件类型的证件号集合
            List<String> certificateNumbers = billList.stream()
                    .filter(onbrdBill -> HRStringUtils.isNotEmpty(onbrdBill.getString("certificatenumber")))
                    .map(onbrdBill -> onbrdBill.getString("certificatenumber")).collect(Collectors.toList());
            // Records with an empty certificate number are left out of the query; the result is
            // keyed by certificate number.
            Map<String, Map<String, Object>> resultMap = homToHrpiAppService.isFormerEmployeeByCreNumberAndCreType(certificateNumbers
                    , onbrdInfoEntry.getKey());
            // Every record is first set to the routine view and switched to the former-employee
            // view only when the lookup returned data for its number.
            for (DynamicObject onbrdInfo : billList) {
                //默认都是常规视图
                onbrdInfo.set("viewtype", ViewTypeEnum.ROUTINE.getCode());
                //如果有前员工视图变更为前员工视图
                Map<String, Object> formerEmployeeMap = resultMap.get(onbrdInfo.getString("certificatenumber"));
                if (!CollectionUtils.isEmpty(formerEmployeeMap)) {
                    //人员视图设置 前员工视图
                    onbrdInfo.set("viewtype", ViewTypeEnum.AGAIN.getCode());
                    // The person link from the former-employee result is written to the record.
                    onbrdInfo.set("personfield", formerEmployeeMap.get("personfield"));
                }
            }
        }
    }

    private void createCandidate(DynamicObject preOnbrdEntry,
                                 DynamicObject onbrdInfo, DynamicObject preOnbrd) {
        // The candidate is created with only a name and number; the number comes from
        // candidatenumber, which buildOnbrdInfo filled from the entry's pbillno.
        DynamicObject candidateNew = new DynamicObject(
                MetadataServiceHelper.getDataEntityType("hcf_candidate"));
        candidateNew.set("name", onbrdInfo.getString("name"));
        candidateNew.set("number", onbrdInfo.getString("candidatenumber"));

        // 保存候选人
        DynamicObject candidate = IHcfDataDomainService.getInstance().saveCandidate(candidateNew);

        // 回写候选人
        onbrdInfo.set("candidate", candidate);

        // 为候选人生成单行数据
        for (Map.Entry<String, Map<String, String>> entry : HCF_ENTITY_FIELD_MAP.entrySet()) {
            // Must run after the candidate is written back, because each row reads candidate.id
            // from onbrdInfo.
            saveSingleRowEntity(onbrdInfo, entry.getKey(), entry.getValue(), preOnbrdEntry, preOnbrd);
        }

        //ISV对候选人相关的信息进行扩展
        HRPluginProxy<IPreOnbrdService> hrPluginProxy = HRPlugInProxyFactory.create(null,
                IPreOnbrdService.class, "kd.sdk.hr.hom.business.onbrd.IPreOnbrdService", null);
        // Extension hook that runs after the candidate and its three rows are saved.
        hrPluginProxy.callReplace(plugin -> {
            plugin.saveCandidateAtt(preOnbrdEntry, onbrdInfo, preOnbrd);
            return null;
        });
    }

    /**
     * 保存单行实体
     * @param onbrdBill 入职信息表单数据包
     * @param entityName hcf应用下实体编码
     * @param hcfFieldMap hcf字段和入职表单的字段映射
     * @param preOnbrdEntry 被引用到入职表单的预入职分录数据包
     * @param preOnbrd 预入职表单数据包
     */
    private void saveSingleRowEntity(DynamicObject onbrdBill, String entityName,
                                     Map<String, String> hcfFieldMap, DynamicObject preOnbrdEntry, DynamicObject preOnbrd) {
        // Holds a single row keyed by candidate id; its values become the one-element array that
        // is saved.
        Map<Long, DynamicObject> singleRowEntityMap = Maps.newHashMapWithExpectedSize(1);
        // 候选人关联字段值
        Long candidateId = onbrdBill.getLong("candidate.id");
        DynamicObject singleRowEntity = new DynamicObject(MetadataServiceHelper
                .getDataEntityType(entityName));
        singleRowEntity.set("candidate", candidateId);
        // 设置基本信息
        for (Map.Entry<String, String> entry : hcfFieldMap.entrySet()) {
            // For example, for hcf_cancre the record's certificatetype is written to
            // credentialstype and certificatenumber to number.
            singleRowEntity.set(entry.getValue(), onbrdBill.get(entry.getKey()));
        }

        // hcf_cancre证件中设置主证件
        if (HRStringUtils.equals("hcf_cancre", entityName)) {
            // The certificate row created here is always flagged as the major certificate.
            singleRowEntity.set("ismajor", Boolean.TRUE);
        }
        if (HRStringUtils.equals("hcf_canbaseinfo", entityName)) {
            DynamicObject certificateType = onbrdBill.getDynamicObject("certificatetype");
            // A birthday is derived only when the certificate type id equals the ID-card constant;
            // if parsing gives an empty result, birthday is set to null.
            if (!HRObjectUtils.isEmpty(certificateType)
                    && HcfCanCreConstants.CREDENTIALSTYPE_ID_IDCARD.equals(certificateType.getLong("id"))) {
                IDCardInfo idCardInfo = IDCardUtils.parse(onbrdBill.getString("certificatenumber"));
                singleRowEntity.set("birthday", HRObjectUtils.isEmpty(idCardInfo) ? null : idCardInfo.getBirthDay());
            }
        }
        //ISV对候选人相关的信息进行扩展
        HRPluginProxy<IPreOnbrdService> hrPluginProxy = HRPlugInProxyFactory.create(null,
                IPreOnbrdService.class, "kd.sdk.hr.hom.business.onbrd.IPreOnbrdService", null);
        // The extension can change the row before it is saved below.
        hrPluginProxy.callReplace(plugin -> {
            plugin.saveCandidateBaseInfo(onbrdBill, entityName,singleRowEntity, preOnbrdEntry, preOnbrd);
            return null;
        });
        singleRowEntityMap.put(candidateId, singleRowEntity);
        new HcfDataDomainService().saveHcfAttachedData(entityName, singleRowEntityMap.
                values().toArray(new DynamicObject[] {}));
    }

    private void setValue(String originKey, String targetKey,
                          DynamicObject originOnbrdInfo, DynamicObject targetOnbrdInfo) {
        // A target without the property is logged and skipped instead of failing, so one missing
        // field does not abort building the record.
        if (!targetOnbrdInfo.containsProperty(targetKey)) {
            LOGGER.error("targetOnbrdInfo don't has property" + targetKey);
            return;
        }
        targetOnbrdInfo.set(targetKey, originOnbrdInfo.get(originKey));
    }

    // 对生成的入职信息执行开始入职保存，并异步发起入职流程
    private void startUpOnbrdList(Long[] successIds) {
        // result stays null if the invocation throws; the error is only logged, the audit pass
        // still completes, and no workflow is started.
        OperationResult result = null;
        try {
            OperateOption option = OperateOption.create();
            // 变量透传
            option.setVariableValue("currbizappid", this.getOption().getVariableValue("currbizappid"));
            OperationServiceImpl operationService = new OperationServiceImpl();
            // Runs the startup save in-process on the new onboarding ids.
            result = operationService.localInvokeOperation(STARTUP_SAVE, "hom_personwaitstart", successIds, option);
        } catch (Exception e) {LOGGER.error(e);}
        if (result != null) {
            // Only successful keys are forwarded, converted through toString and parseLong, so a
            // key "123" becomes 123L.
            List<Long> successPkIds = result.getSuccessPkIds().stream().
                    map(id -> Long.parseLong(id.toString())).collect(Collectors.toList());
            // The workflow is started without waiting, under the caller's RequestContext.
            THREAD_POOL.execute(() -> {
                LOGGER.info("start flow");
                new OnbrdStartUpProcessService().sendOnbrdActivityPlanIdToWorkflow(successPkIds);
            }, RequestContext.get());
        }
    }
}
