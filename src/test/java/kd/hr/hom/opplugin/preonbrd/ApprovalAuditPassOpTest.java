/*
 * Builds the example bill plus two more entries, runs auditpass on it once before all tests, and
 * checks the four saved records, their candidates and rows, the audited bill, the rule-driven
 * sync, workflow start and extension calls. The static import loads the example class, so its
 * reference data, job, credential and rule exist before setup adds a second credential and two
 * more rules. Records follow entry order: 0 Li Lei, 1 Han Meimei, 2 the unreal-date ID card, 3 the
 * empty number.
 */
package kd.hr.hom.opplugin.preonbrd;

import static kd.hr.hom.example.PreOnbrdAuditPassExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.rule.RuleEngineServiceHelper;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.common.enums.RuleEngineSceneNumberEnum;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs auditpass on the example's bill plus two entries: an ID card with an unreal date and a rule
 * result without automatic, and no certificate number with automatic false.
 */
class ApprovalAuditPassOpTest {
    /**
     * Its date part is not a real calendar day, and the strict BASIC_ISO_DATE parse in IDCardUtils
     * rejects it, so the record gets no birthday.
     */
    private static final String UNREAL_DATE_NUMBER = "110101199002301234";
    /**
     * Filled once in setup and read by every test, so the tests do not depend on their order.
     */
    private static long billId;
    private static List<DynamicObject> records;
    private static List<String> calls;

    @BeforeAll
    static void auditPassBill() throws InterruptedException {
        // An ID-card credential with an empty number for person 9002; the test expects the entry
        // with an empty number still not to count as a former employee.
        DynamicObject perCre = new HRBaseServiceHelper("hrpi_percre").generateEmptyDynamicObject();
        perCre.set("credentialstype", ID_CARD);
        perCre.set("number", "");
        perCre.set("person", 9002L);
        new HRBaseServiceHelper("hrpi_percre").save(new DynamicObject[] {perCre});
        String scene = RuleEngineSceneNumberEnum.HOMSCE_REBOARD_SUCCEED.getSceneNumber();
        // A result without automatic for the unreal-date entry, which the test expects to stay
        // unsynced.
        RuleEngineServiceHelper.register(scene, params -> UNREAL_DATE_NUMBER.equals(params.get("certificatenumber")),
                ImmutableMap.of("other", "x"));
        // A result with automatic false for the empty-number entry, which the test expects to be
        // synced, so the key's presence, not its value, decides.
        RuleEngineServiceHelper.register(scene, params -> "".equals(params.get("certificatenumber")),
                ImmutableMap.of("automatic", "false"));
        DynamicObject bill = newBill();
        // Position type 2, like the first entry.
        entry(bill, "CAN-0003", "Unreal Date", ID_CARD, UNREAL_DATE_NUMBER, "2", "5");
        entry(bill, "CAN-0004", "No Number", ID_CARD, "", "1", "5");
        billId = auditPass(bill);
        // The last record's rule result syncs it, so the sync has ended once it is synced.
        assertTrue(await(() -> records(billId).get(3).get("automaticinfo") != null));
        records = records(billId);
        // Copies the recorded calls now, so the second bill in startsWorkflowOnlyWhenConfigured
        // cannot change what callsExtensionsAtEachPoint counts.
        calls = List.copyOf(RecordingPreOnbrdService.CALLS);
    }

    @Test
    void preparesEntryAndOnbrdFields() {
        // The first extension call must be onPreparePropertys, listing the entry and onbrd fields.
        assertEquals("onPreparePropertys [entryentity, onbrd]", calls.get(0));
    }

    @Test
    void buildsOneRecordPerEntryAndLinksTheAuditedBill() {
        assertEquals(4, records.size());
        DynamicObject first = records.get(0);
        assertEquals("CAN-0001", first.get("candidatenumber"));
        // The entry's name had leading and trailing spaces.
        assertEquals("Li Lei", first.getString("name"));
        // "1" is the value of OnbrdStatusEnum.WAIT_START.
        assertEquals("1", first.get("enrollstatus"));
        assertEquals(ORG.getLong("id"), first.get("hrbu"));
        assertEquals("RD", first.get("affiliateadminorg.number"));
        assertEquals("6", first.get("perprobationtime"));
        // The passport entry had an empty ratio and is expected to end with 4.
        assertEquals("4", records.get(1).get("perprobationtime"));
        // Each record draws its own bill number.
        assertNotEquals(first.get("billno"), records.get(1).get("billno"));
        DynamicObject bill = new HRBaseServiceHelper("hom_preonbrdbasebill").queryOne("", billId);
        // C is the status auditNodeAllComplete sets.
        assertEquals("C", bill.get("billstatus"));
        for (int i = 0; i < records.size(); i++) {
            // Entry i links to record i, so records and entries must line up in order.
            assertEquals(records.get(i).get("id"), bill.getDynamicObjectCollection("entryentity").get(i).get("onbrd"));
        }
    }

    @Test
    void createsCandidateWithItsRows() {
        long candidateId = records.get(0).getLong("candidate.id");
        assertEquals("Li Lei", new HRBaseServiceHelper("hcf_candidate").queryOne("", candidateId).get("name"));
        assertEquals("CAN-0001@example.com", row("hcf_cancontactinfo", candidateId).get("peremail"));
        DynamicObject cre = row("hcf_cancre", candidateId);
        assertEquals(FORMER_EMPLOYEE_NUMBER, cre.get("number"));
        assertEquals(true, cre.get("ismajor"));
        // The birth date comes from the date part of the first entry's ID number.
        assertEquals("1990-03-07", String.format("%tF", row("hcf_canbaseinfo", candidateId).get("birthday")));
        // Records 1 and 2, the passport and the unreal date, must have no birthday.
        for (int i = 1; i < 3; i++) {
            assertNull(row("hcf_canbaseinfo", records.get(i).getLong("candidate.id")).get("birthday"));
        }
    }

    @Test
    void setsFormerEmployeeViewOnlyForAKnownNumber() {
        // Only the first entry's number matches a saved credential, so only that record gets view
        // 2 and person 9001.
        assertEquals("2", records.get(0).get("viewtype"));
        assertEquals(9001L, records.get(0).get("personfield"));
        assertEquals("1", records.get(1).get("viewtype"));
        // The empty number must not match the credential with an empty number saved in setup.
        assertEquals("1", records.get(3).get("viewtype"));
        assertNull(records.get(3).get("personfield"));
    }

    @Test
    void fillsJobSchemesForPositionTypeTwoOnly() {
        DynamicObject first = records.get(0);
        // Position type 2 takes its classification from the job, its scheme org from the job's
        // create org and its level from the job's range instead of the entry's L2, and keeps the
        // entry's grade G4.
        assertEquals("JOBSEQ", first.get("jobseq.number"));
        assertEquals("JOBSCM", first.get("ajobscm.number"));
        assertEquals("GRP", first.get("ajobscmorg.number"));
        assertEquals("L3", first.get("ajoblevel.number"));
        assertEquals("G4", first.get("ajobgrade.number"));
        // Position type 1 gets no scheme, the bill org HQ as scheme org and the entry's own level
        // L2.
        assertNull(records.get(1).get("ajobscm"));
        assertEquals("HQ", records.get(1).get("ajobscmorg.number"));
        assertEquals("L2", records.get(1).get("ajoblevel.number"));
    }

    @Test
    void syncsOnlyARuleResultWithAutomatic() {
        // Record 0 matched the example's former-employee rule and record 3 the automatic-false
        // rule, and both are synced.
        assertEquals(true, records.get(0).get("automaticinfo"));
        assertEquals("1", records.get(0).get("synchstatus"));
        assertEquals(false, records.get(3).get("automaticinfo"));
        assertEquals("1", records.get(3).get("synchstatus"));
        // Records 1 and 2 got no automatic key and stay at SYNCH_WAIT.
        for (DynamicObject waiting : records.subList(1, 3)) {
            assertNull(waiting.get("automaticinfo"));
            assertEquals("0", waiting.get("synchstatus"));
        }
    }

    @Test
    void startsWorkflowOnlyWhenConfigured() throws InterruptedException {
        // Without the property, none of the setup bill's records may have a started workflow.
        assertTrue(Collections.disjoint(WorkflowServiceHelper.getStartedBusinessKeys("hom_onbrdinfo"),
                records.stream().map(record -> record.get("id")).toList()));
        // Set only around auditPass and cleared in finally, so no other test sees it.
        System.setProperty("pre.onboard.isstartup", "true");
        long startedBillId;
        try {
            startedBillId = auditPass(newBill());
        } finally {
            System.clearProperty("pre.onboard.isstartup");
        }
        List<Object> ids = records(startedBillId).stream().map(record -> record.get("id")).toList();
        // Polls for about five seconds until every record of the new bill has a started workflow.
        assertTrue(await(() -> WorkflowServiceHelper.getStartedBusinessKeys("hom_onbrdinfo").containsAll(ids)));
    }

    @Test
    void callsExtensionsAtEachPoint() {
        // One call of each kind per entry, so four for four entries.
        assertEquals(4, Collections.frequency(calls, "setOnbrdInfo"));
        assertEquals(4, Collections.frequency(calls, "saveCandidateAtt"));
        assertEquals(4, Collections.frequency(calls, "saveCandidateBaseInfo hcf_cancre"));
        assertEquals("afterPushData", calls.get(calls.size() - 1));
        // The first record's employeeno is expected to be its candidate number with EXT- in front;
        // the bill itself carries no employee number.
        assertEquals("EXT-CAN-0001", records.get(0).get("employeeno"));
    }
}
