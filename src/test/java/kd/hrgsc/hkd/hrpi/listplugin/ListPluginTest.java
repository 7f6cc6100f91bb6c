/*
 * The list plug-ins (L1-L9), their events fired through the host example on its records.
 */
package kd.hrgsc.hkd.hrpi.listplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.BillShowParameter;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hrgsc.hkd.hrpi.example.HostExample;

/**
 * Each test builds a fresh list view on a plug-in from lists() and fires one event through
 * HostExample.
 */
class ListPluginTest {

    @BeforeEach
    void storeRecords() {
        HostExample.storeRecords();
        // The first record of each list is linked to a position relation, the second is not
        BusinessDataServiceHelper.loadSingle(301L, "hrpi_hkmpfemployee").set("empposorgrel", relation());
        // Relation 5001 is set directly rather than through a save, so these tests do not depend
        // on the save plug-ins.
        BusinessDataServiceHelper.loadSingle(401L, "hrpi_hkresdetail").set("empposorgrel", relation());
        BusinessDataServiceHelper.loadSingle(501L, "hrpi_hktaxemployee").set("empposorgrel", relation());
    }

    /**
     * plug-in, entity, history form, another parent form, new form, detail form, caption, linked
     * record, unlinked record, and what the detail form gets for the unlinked record's relation
     */
    static Stream<Arguments> lists() {
        // Each case carries ten values, and each test declares only the leading ones it needs;
        // JUnit ignores the extra arguments by default. The last value differs by list: residence
        // expects 0 for an unlinked row, while the other two lists expect the key to be absent.
        return Stream.of(
                Arguments.of(new HkMpfEmployeeListPlugin(), "hrpi_hkmpfemployee", "hsas_hkmpfemployeehis_ly",
                        "hsas_hkmpfemployee_ly", "hsas_hkmpfemployee_new", "hsas_hkmpfemployeeinfo_ly", "MFP雇员详情-陈大文",
                        301L, 302L, null),
                Arguments.of(new HkResDetailInfoListPlugin(), "hrpi_hkresdetail", "hsas_hkresdetailhis_ly",
                        "hsas_hkresdetail_ly", "hsas_hkresdetail_new", "hsas_hkresdetailinfo", "提供居所详情-陈大文",
                        401L, 402L, 0L),
                Arguments.of(new TaxEmployeeListPlugin(), "hrpi_hktaxemployee", "hsas_hktaxemployeehis_ly",
                        "hsas_hktaxemployee_ly", "hsas_hktaxemployee_new", "hsas_hktaxemployeeinfo_ly", "雇员薪俸税信息详情-陈大文",
                        501L, 502L, null));
    }

    @ParameterizedTest
    @MethodSource("lists")
    void rowClickInsideTheHistoryFormEditsTheRecord(AbstractListPlugin plugin, String entityId, String historyFormId,
                                                    String otherFormId, String newFormId, String detailFormId,
                                                    String caption, long linkedPk) {
        FormView view = HostExample.listView(plugin, entityId, historyFormId);
        // A cancelled click means the plug-in replaced the host's default and showed its own form.
        assertTrue(HostExample.clickRow(plugin, linkedPk).isCancel());

        // The shown form is cast to BillShowParameter because the edit status is a bill property;
        // the cast fails if the plug-in shows another kind of form.
        BillShowParameter shown = (BillShowParameter) view.getShownForms().get(0);
        assertEquals(1, view.getShownForms().size());
        assertEquals(newFormId, shown.getFormId());
        assertEquals(ShowType.Modal, shown.getOpenStyle().getShowType());
        assertEquals(BillOperationStatus.EDIT, shown.getBillStatus());
        assertEquals(linkedPk, shown.getPkId());
    }

    @ParameterizedTest
    @MethodSource("lists")
    void rowClickElsewhereOpensTheDetailTab(AbstractListPlugin plugin, String entityId, String historyFormId,
                                            String otherFormId, String newFormId, String detailFormId,
                                            String caption, long linkedPk) {
        FormView view = HostExample.listView(plugin, entityId, otherFormId);
        assertTrue(HostExample.clickRow(plugin, linkedPk).isCancel());

        FormShowParameter shown = view.getShownForms().get(0);
        assertEquals(detailFormId, shown.getFormId());
        assertEquals(ShowType.MainNewTabPage, shown.getOpenStyle().getShowType());
        assertEquals(caption, shown.getCaption());
        // The params are 5001 from the linked relation, 1001 from the record's assignment and 101
        // from that assignment's employee. Map equality ignores the insertion order of params.
        assertEquals(params(5001L, 1001L, 101L), shown.getCustomParams());
    }

    @ParameterizedTest
    @MethodSource("lists")
    void rowWithoutPositionRelationPassesWhatTheListPasses(AbstractListPlugin plugin, String entityId,
                                                           String historyFormId, String otherFormId, String newFormId,
                                                           String detailFormId, String caption, long linkedPk,
                                                           long unlinkedPk, Long missingRelation) {
        FormView view = HostExample.listView(plugin, entityId, otherFormId);
        HostExample.clickRow(plugin, unlinkedPk);
        // The unlinked rows belong to assignment 2001 of employee 201, so only the relation entry
        // differs: null drops the key, and 0 keeps it with value 0.
        assertEquals(params(missingRelation, 2001L, 201L), view.getShownForms().get(0).getCustomParams());
    }

    @ParameterizedTest
    @MethodSource("lists")
    void addOpensTheNewFormAndItsCloseRefreshesTheList(AbstractListPlugin plugin, String entityId,
                                                       String historyFormId, String otherFormId, String newFormId) {
        FormView view = HostExample.listView(plugin, entityId, otherFormId);
        // add runs with no row selected.
        assertTrue(HostExample.doOperation(plugin, "add", null).isCancel());

        FormShowParameter shown = view.getShownForms().get(0);
        assertEquals(newFormId, shown.getFormId());
        assertEquals(ShowType.Modal, shown.getOpenStyle().getShowType());
        // Refresh must not run when the form is shown, only after it closes.
        assertTrue(view.getInvokedOperations().isEmpty());
        HostExample.closeForm(shown);
        assertEquals(Collections.singletonList("refresh"), view.getInvokedOperations());
    }

    @ParameterizedTest
    @MethodSource("lists")
    void modifyOpensTheNewFormOnTheSelectedRow(AbstractListPlugin plugin, String entityId, String historyFormId,
                                               String otherFormId, String newFormId, String detailFormId,
                                               String caption, long linkedPk) {
        FormView view = HostExample.listView(plugin, entityId, otherFormId);
        assertTrue(HostExample.doOperation(plugin, "modify", linkedPk).isCancel());

        BaseShowParameter shown = (BaseShowParameter) view.getShownForms().get(0);
        assertEquals(newFormId, shown.getFormId());
        assertEquals(ShowType.Modal, shown.getOpenStyle().getShowType());
        assertEquals(linkedPk, shown.getPkId());
    }

    @ParameterizedTest
    @MethodSource("lists")
    void otherOperationsAndCallbacksAreLeftAlone(AbstractListPlugin plugin, String entityId, String historyFormId,
                                                 String otherFormId) {
        FormView view = HostExample.listView(plugin, entityId, otherFormId);
        // Pk 301 is selected even for the other entities; this is harmless because delete is
        // expected to pass through uncancelled.
        assertFalse(HostExample.doOperation(plugin, "delete", 301L).isCancel());
        // Only the callback that the add form registers is expected to refresh; a callback with
        // another action id changes nothing.
        plugin.closedCallBack(new ClosedCallBackEvent("modify"));
        assertTrue(view.getShownForms().isEmpty());
        assertTrue(view.getInvokedOperations().isEmpty());
    }

    private static Object relation() {
        // 5001 is the latest relation of boid 100, the one the saves link.
        return BusinessDataServiceHelper.loadSingle(5001L, "hrpi_empposorgrel");
    }

    private static Map<String, Object> params(Long empposorgrel, long assignment, long employee) {
        Map<String, Object> params = new LinkedHashMap<>();
        // A null relation leaves the key out, matching the MPF and tax cases.
        if (empposorgrel != null) {
            params.put("empposorgrel", empposorgrel);
        }
        params.put("assignment", assignment);
        params.put("employee", employee);
        return params;
    }
}
