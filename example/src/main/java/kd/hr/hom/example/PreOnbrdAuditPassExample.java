/*
 * Example host: puts reference data, a re-entry rule and a bill of two entries into the store,
 * runs auditpass on the bill, waits for the asynchronous work and prints what was saved.
 */
package kd.hr.hom.example;

import com.google.common.collect.ImmutableMap;

import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.rule.RuleEngineServiceHelper;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.common.constant.HcfCanCreConstants;
import kd.hr.hom.common.enums.RuleEngineSceneNumberEnum;
import kd.hr.hom.common.enums.SynchStatusEnum;
import kd.hr.hom.common.enums.ViewTypeEnum;

/**
 * The static initializer stores reference data, the job, a former employee's credential and one
 * re-entry rule when the class first loads, so main and any test that statically imports these
 * members see them before any bill is built.
 */
public class PreOnbrdAuditPassExample {
    /** The number of a former employee's ID card in hrpi_percre. */
    public static final String FORMER_EMPLOYEE_NUMBER = "110101199003071234";
    /**
     * The bill's org; the test expects records of position type 1 to take it as their job scheme
     * org.
     */
    public static final DynamicObject ORG = base("bos_org", 0L, "HQ");
    /**
     * Its id is the ID-card type constant, so the credential saved below and the entries that use
     * this type share one type id.
     */
    public static final DynamicObject ID_CARD = base("hbss_credentialstype", HcfCanCreConstants.CREDENTIALSTYPE_ID_IDCARD, "ID");
    private static final DynamicObject PASSPORT = base("hbss_credentialstype", 0L, "PP");
    /**
     * Built before the static block runs, because static fields initialize in textual order; every
     * entry shares this one job.
     */
    private static final DynamicObject JOB = new HRBaseServiceHelper("hbjm_job").generateEmptyDynamicObject();

    static {
        // Each classification reference gets the upper-cased field name as its number; jobseq
        // becomes JOBSEQ, which the test reads back from the records.
        for (String field : new String[] {"jobseq", "jobfamily", "jobclass", "jobscm", "joblevelscm", "jobgradescm"}) {
            JOB.set(field, base("hbjm_" + field, 0L, field.toUpperCase()));
        }
        // GRP is the job's create org; the test expects type-2 records to take it as ajobscmorg.
        JOB.set("createorg", base("bos_org", 0L, "GRP"));
        // The level range holds only L3 while entries ask for L2, and the grade range holds G5 and
        // G6 while entries ask for G4; the test expects type-2 records to end with L3 and G4.
        JOB.getDynamicObjectCollection("joblevelrange").addNew().set("joblevel", base("hbjm_joblevel", 0L, "L3"));
        for (String grade : new String[] {"G5", "G6"}) {
            JOB.getDynamicObjectCollection("jobgraderange").addNew().set("jobgrade", base("hbjm_jobgrade", 0L, grade));
        }
        // Saved before any entry refers to the job.
        save("hbjm_job", JOB);
        // A personnel credential that holds the first entry's ID-card number for person 9001, so
        // that entry counts as a former employee; the test expects viewtype 2 and personfield
        // 9001.
        DynamicObject perCre = new HRBaseServiceHelper("hrpi_percre").generateEmptyDynamicObject();
        perCre.set("person", 9001L);
        perCre.set("credentialstype", ID_CARD);
        perCre.set("number", FORMER_EMPLOYEE_NUMBER);
        save("hrpi_percre", perCre);
        // The params are the record's fields, as ReentryRuleService builds them, so the rule
        // matches only records whose viewtype equals AGAIN's code; its result carries automatic
        // true, which the test expects to sync the record.
        RuleEngineServiceHelper.register(RuleEngineSceneNumberEnum.HOMSCE_REBOARD_SUCCEED.getSceneNumber(),
                params -> ViewTypeEnum.AGAIN.getCode().equals(params.get("viewtype")),
                ImmutableMap.of("automatic", "true"));
    }

    /**
     * Runs one audit pass, then prints the records, the bill, the candidates and the started
     * workflows once the async work ends or about five seconds pass.
     */
    public static void main(String[] args) throws InterruptedException {
        long billId = auditPass(newBill());
        // The first record gets a rule result, and with startup both records a workflow.
        boolean startup = Boolean.getBoolean("pre.onboard.isstartup");
        // The result of await is ignored, so printing goes ahead after a timeout too; the count of
        // 2 covers every hom_onbrdinfo key started in the process, which matches this bill's two
        // entries.
        await(() -> SynchStatusEnum.SYNCH_SUCCESS.getValue().equals(records(billId).get(0).get("synchstatus"))
                && (!startup || WorkflowServiceHelper.getStartedBusinessKeys("hom_onbrdinfo").size() == 2));
        for (DynamicObject record : records(billId)) {
            print("hom_onbrdinfo", record, "billno", "name", "viewtype", "personfield", "hrbu", "affiliateadminorg",
                    "perprobationtime", "ajobscm", "ajoblevel", "ajobgrade", "automaticinfo", "synchstatus");
        }
        DynamicObject bill = new HRBaseServiceHelper("hom_preonbrdbasebill").queryOne("", billId);
        print("hom_preonbrdbasebill", bill, "billstatus");
        // onbrd shows which record each entry was linked to.
        bill.getDynamicObjectCollection("entryentity").forEach(entry -> print("  entry", entry, "pbillno", "onbrd"));
        for (DynamicObject record : records(billId)) {
            print("hcf_candidate", record.getDynamicObject("candidate"), "id", "number", "name");
            for (String entity : new String[] {"hcf_canbaseinfo", "hcf_cancontactinfo", "hcf_cancre"}) {
                // row takes the first row for the candidate, so each of the three entities must
                // hold at least one row.
                DynamicObject row = row(entity, record.getLong("candidate.id"));
                List<String> fields = row.getDataEntityType().getFields();
                // The fields after id and candidate.
                print("  " + entity, row, fields.subList(2, fields.size()).toArray(new String[0]));
            }
        }
        System.out.println("workflow started for " + WorkflowServiceHelper.getStartedBusinessKeys("hom_onbrdinfo"));
    }

    /** A bill of two entries: a former employee's ID card, and a passport with no probation ratio. */
    public static DynamicObject newBill() {
        DynamicObject bill = new HRBaseServiceHelper("hom_preonbrdbasebill").generateEmptyDynamicObject();
        bill.set("org", ORG);
        // Saved as B; the test expects the audit pass to leave the bill at C.
        bill.set("billstatus", "B");
        // The name has stray spaces, which the test expects trimmed on the record; this entry has
        // position type 2 and ratio 6.
        entry(bill, "CAN-0001", "  Li Lei ", ID_CARD, FORMER_EMPLOYEE_NUMBER, "2", "6");
        // Position type 1 with an empty ratio, which the test expects to end as 4 on the record.
        entry(bill, "CAN-0002", " Han Meimei", PASSPORT, "PA0101199501011234", "1", "");
        return bill;
    }

    /** Adds an entry for the job, with level L2 and grade G4. */
    public static void entry(DynamicObject bill, String number, String name, DynamicObject certificateType,
                             String certificateNumber, String positionType, String probationRatio) {
        // Appends the entry, so its index follows call order; the test matches records to entries
        // by this index.
        DynamicObject entry = bill.getDynamicObjectCollection("entryentity").addNew();
        entry.set("pbillno", number);
        entry.set("name", new LocaleString(name));
        // Each call saves fresh sex, country, org, level and grade objects through base.
        entry.set("gender", base("hbss_sex", 0L, "F"));
        entry.set("nationality", base("bd_country", 0L, "CN"));
        entry.set("certificatetype", certificateType);
        entry.set("certificatenumber", certificateNumber);
        entry.set("phone", "13800000000");
        entry.set("peremail", number + "@example.com");
        entry.set("aadminorg", base("bos_org", 0L, "RD"));
        entry.set("apositiontype", positionType);
        // Every entry points at the same shared JOB object.
        entry.set("ajob", JOB);
        entry.set("joblevel", base("hbjm_joblevel", 0L, "L2"));
        entry.set("jobgrade", base("hbjm_jobgrade", 0L, "G4"));
        entry.set("perprobationtime", probationRatio);
    }

    /** Saves the bill and runs auditpass on it, as the platform does after approval. */
    public static long auditPass(DynamicObject bill) {
        // The bill is saved first, so the operation has an id to load it by.
        long billId = save("hom_preonbrdbasebill", bill).getLong("id");
        OperateOption option = OperateOption.create();
        option.setVariableValue("currbizappid", "hom");
        // Returns once the synchronous part ends; sync and workflow start may still be running, so
        // callers poll with await.
        new OperationServiceImpl().localInvokeOperation("auditpass", "hom_preonbrdbasebill", new Object[] {billId}, option);
        return billId;
    }

    /** The saved onboarding records of the bill, in entry order. */
    public static List<DynamicObject> records(long billId) {
        // List.of copies the query result into an unmodifiable list.
        return List.of(new HRBaseServiceHelper("hom_onbrdinfo").query(new QFilter("preonbrd", "=", billId)));
    }

    public static DynamicObject row(String entity, long candidateId) {
        // Takes the first matching row; if the candidate has no row, indexing the empty array
        // throws ArrayIndexOutOfBoundsException.
        return new HRBaseServiceHelper(entity).query(new QFilter("candidate", "=", candidateId))[0];
    }

    /** Whether the condition holds within five seconds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 checks 50 ms apart, about five seconds in all, stopping early once the
        // condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Checks once more after the loop, so the result reflects the latest state, even after a
        // timeout.
        return condition.getAsBoolean();
    }

    private static DynamicObject base(String entity, long id, String number) {
        DynamicObject object = new HRBaseServiceHelper(entity).generateEmptyDynamicObject();
        object.set("id", id);
        object.set("number", number);
        // Returns the saved copy, which callers store and link into bills and the job.
        return save(entity, object);
    }

    private static DynamicObject save(String entity, DynamicObject object) {
        // Saves a one-element array and returns its first saved object.
        return new HRBaseServiceHelper(entity).save(new DynamicObject[] {object})[0];
    }

    private static void print(String label, DynamicObject object, String... fields) {
        StringBuilder line = new StringBuilder(label);
        for (String field : fields) {
            Object value = object.get(field);
            // A reference prints as its number, a date as yyyy-MM-dd through %tF, and any other
            // value as its string form, with null printed as null.
            line.append(' ').append(field).append('=').append(value instanceof DynamicObject
                    ? ((DynamicObject) value).get("number") : value instanceof Date ? String.format("%tF", value) : value);
        }
        System.out.println(line);
    }
}
