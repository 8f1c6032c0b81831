/*
 * Drives the expense editor's category picker through Robolectric. setUp opens
 * AddAndEditTransactionAct for a new expense, taps its category row and builds CategoryFrgAct from
 * the intent that tap started. Each test taps the edit toggle before adding, editing or removing.
 * fillAndSave builds AddCategory from the picker's pending intent, saves it and hands its result
 * back to the picker. The results are then checked against Group and GroupDetail read from the
 * database. Row taps made without the toggle navigate or pick instead, as the sub-category test
 * shows at its start and end.
 */
package com.prirevo.dakhlokharj.ui.activities.category_and_subcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.ui.activities.AddAndEditTransactionAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Categories and sub-categories, as the expense editor's category picker offers them: add, edit
 * and delete, each with name, colour and icon.
 */
@RunWith(RobolectricTestRunner.class)
public class TrnCategoryTest {

    private CategoryFrgAct picker;

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so database work queued through them finishes
        // before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The NewExpense type makes the editor open for an expense, and new categories are later
        // expected to have type 1.
        Intent newExpense = new Intent().putExtra("Type", AddAndEditTransactionAct.IntentTypes.NewExpense.value());
        AddAndEditTransactionAct editor = Robolectric.buildActivity(AddAndEditTransactionAct.class, newExpense).setup().get();
        click(editor.findViewById(R.id.add_expenses_and_incomes_activity_category_layout));
        // The picker is built from the intent the editor really started, so it receives the same
        // extras a tap would pass.
        picker = Robolectric.buildActivity(CategoryFrgAct.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * row measures the list and lays it out at 1000 by 5000 pixels so RecyclerView creates child
     * views. Only those children are searched, so an unknown title ends in an AssertionError.
     */
    private View row(String title) {
        RecyclerView list = picker.findViewById(R.id.pop_categories_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((android.widget.TextView) row.findViewById(R.id.item_categories_title)).getText().toString()))
                return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Fills in AddCategory as the picker opened it: name, the first colour and the third icon. */
    private void fillAndSave(String name) {
        AddCategory add = Robolectric.buildActivity(AddCategory.class, shadowOf(picker).peekNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.pop_add_and_edit_categories_and_subcategories_category_name)).setText(name);
        // The colour strip and the icon grid are each laid out so their children exist. The first
        // colour (index 0) and the third icon (index 2) are tapped, which the category test
        // expects to store as "#F44336" and an "fa_" icon name.
        for (int id : new int[]{R.id.pop_add_and_edit_categories_and_subcategories_horizontal_scroll_view,
                R.id.pop_add_and_edit_categories_and_subcategories_grid_view}) {
            RecyclerView grid = add.findViewById(id);
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 2000);
            click(grid.getChildAt(id == R.id.pop_add_and_edit_categories_and_subcategories_grid_view ? 2 : 0));
        }
        click(add.findViewById(R.id.pop_add_and_edit_categories_and_subcategories_save));
        // Saving must finish AddCategory; otherwise no result intent is ready to forward.
        assertTrue(add.isFinishing());
        // Forwarding the result as RESULT_OK is what lets the picker take in the new or changed
        // item before the next lookup.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                shadowOf(add).getResultIntent());
        idle();
    }

    private void accept() {
        // Taps OK on the most recent dialog, whichever screen showed it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.x_pop_dialog_ok));
        idle();
    }

    /** Clicks and lets the main looper run (Butter Knife ignores a second click until then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addEditAndDeleteACategory() {
        click(picker.findViewById(R.id.pop_categories_edit_text));
        click(picker.findViewById(R.id.pop_categories_add_item_container));
        fillAndSave("Books");
        Group books = null;
        // books stays null if no group has that name, and the next line then fails with a
        // NullPointerException.
        for (Group g : Group.getAll()) if ("Books".equals(g.getLstName())) books = g;
        assertEquals(1, books.getLstType());
        assertEquals("#F44336", books.getLstColor());
        assertTrue(books.getLstIcon().startsWith("fa_"));

        click(picker.findViewById(R.id.pop_categories_edit_text));
        // In edit mode a row tap opens AddCategory on that category. Saving therefore renames it
        // under the same ID rather than adding a new one, as the getGroupByID check shows.
        click(row("Books"));
        fillAndSave("Comics");
        assertEquals("Comics", Group.getGroupByID(books.getID()).getLstName());

        click(picker.findViewById(R.id.pop_categories_edit_text));
        // The remove tap asks for confirmation, and turning the toggle off asks again, so each
        // needs its own accept.
        click(row("Comics").findViewById(R.id.item_categories_remove_text_v));
        accept();
        click(picker.findViewById(R.id.pop_categories_edit_text));
        accept();
        for (Group g : Group.getAll()) assertFalse("Comics".equals(g.getLstName()));
    }

    @Test
    public void addEditAndDeleteASubCategoryThenPickOne() {
        // Group 1 comes with the database; only its name is read here, so its row can be found.
        String food = Group.getGroupByID(1).getLstName();
        // Without edit mode, tapping a category shows its sub-categories in the same picker.
        click(row(food));
        idle();
        click(picker.findViewById(R.id.pop_categories_edit_text));
        click(picker.findViewById(R.id.pop_categories_add_item_container));
        fillAndSave("Bread");
        GroupDetail bread = null;
        // getAll returns untyped objects, so each one is cast to GroupDetail.
        for (Object d : GroupDetail.getAll(1)) if ("Bread".equals(((GroupDetail) d).getLsdName())) bread = (GroupDetail) d;
        // The sub-category is filed under the group that was open when it was added.
        assertEquals(1, bread.getLstID());

        click(picker.findViewById(R.id.pop_categories_edit_text));
        click(row("Bread"));
        fillAndSave("Cake");
        assertEquals("Cake", GroupDetail.getGroupDetailByID(bread.getID()).getLsdName());

        click(picker.findViewById(R.id.pop_categories_edit_text));
        click(row("Cake").findViewById(R.id.item_categories_remove_text_v));
        accept();
        click(picker.findViewById(R.id.pop_categories_edit_text));
        accept();
        // After the deletion the lookup still returns an object, but its name is null.
        assertEquals(null, GroupDetail.getGroupDetailByID(bread.getID()).getLsdName());

        // Without edit mode, tapping sub-category 2 picks it. The picker's result carries both
        // IDs, and getIntExtra's default of 0 would show a missing extra.
        click(row(GroupDetail.getGroupDetailByID(2).getLsdName()));
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(1, picked.getIntExtra("GroupID", 0));
        assertEquals(2, picked.getIntExtra("GroupDetailID", 0));
    }
}
