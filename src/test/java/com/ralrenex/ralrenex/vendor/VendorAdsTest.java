/*
 * Exercises the vendor's ad screens end to end: creating an ad with picked images, listing
 * running, deactivated and all ads with paging and title search, moving ads between lists, and
 * viewing, reviewing and editing them. Images come from the Gallery provider registered under the
 * "media" authority, which answers every query with one PNG written to the cache before each test,
 * and pick returns a content URI as the result of the ACTION_PICK request. Several tests change
 * shared ad data and undo it at their end, so the order of their steps matters.
 */
package com.ralrenex.ralrenex.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrenex.model.RunningAds;
import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.user.ProductFullScreenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VendorAdsTest extends AppTest {

    /** The gallery: every picked image is the file in path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set in fillTheGallery before each test; the no-file test sets it to null so queries
         * return a row with a null path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection and order and returns one row holding path. The caller must
         * ask for exactly one column: addRow throws if the projection is longer, and a null
         * projection fails when the cursor is built.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG, matching the file fillTheGallery writes.
            return "image/png";
        }

        /**
         * Insert, delete and update change nothing; the screens only read from this provider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void fillTheGallery() throws Exception {
        // The file lives in the app's cache dir so the screens can open it by path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 120 by 80 magenta bitmap saved as PNG at quality 100; native graphics mode lets
        // compress write real PNG bytes that the app can decode.
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /**
     * Default image URI; Gallery.query ignores its id 7.
     */
    static void pick(Activity form, int addButton) {
        pick(form, addButton, "content://media/external/images/media/7");
    }

    static void pick(Activity form, int addButton, String image) {
        form.findViewById(addButton).performClick();
        // getNextStartedActivityForResult removes the pending request, so each pick sees only the
        // intent from its own click.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // Answers the pick with RESULT_OK and the image URI as data, and the caller's checks run
        // only after idle.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(image)));
        idle();
    }

    /** Taps the remove button of the grid's first image twice, as a quick double tap does. */
    static void removeTheFirstImageTwice(RecyclerView images) {
        // The button is found once, so the second click hits the same view after the first has
        // removed its row; the tests expect just one image to go.
        View remove = images.getChildAt(0).findViewById(R.id.vendor_addImages_remove);
        remove.performClick();
        remove.performClick();
        idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Matches items by equals, so the spinner's items must be strings; an item that is not offered
     * fails with AssertionError instead of leaving the old selection.
     */
    static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /**
     * Keeps the list's order, so toString gives for example "[Linen Curtains Pair]" for a single
     * ad.
     */
    static List<String> titles(List<RunningAds> ads) {
        List<String> titles = new ArrayList<>();
        for (RunningAds ad : ads) {
            titles.add(ad.getAd_Title());
        }
        return titles;
    }

    /** Scrolls the list to the ad's row and taps the row's button. */
    static void tap(Activity screen, List<RunningAds> ads, String title, int button) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.listshow);
        // A title that is not listed gives -1, then findViewHolderForAdapterPosition returns null
        // and the tap throws.
        int position = titles(ads).indexOf(title);
        // Scrolling first makes sure the row is laid out, since only laid-out rows have a holder.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        idle();
    }

    static void confirm() {
        // Clicks the positive button of the latest dialog, which is the confirmation opened by the
        // preceding tap.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads the whole response over java.net, so these image checks depend on the uploaded file
     * being served.
     */
    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void createAdUploadsItAndListsItAsRunning() throws Exception {
        store("VendorLoginID", "4");
        CreateAdForm form = start(CreateAdForm.class);
        Spinner category = (Spinner) form.findViewById(R.id.vendor_category);
        // 13 categories are offered, and choosing Others must offer Curtains among the
        // subcategories.
        assertEquals(13, category.getCount());
        choose(category, "Others");
        choose((Spinner) form.findViewById(R.id.vendor_subcategory), "Curtains");
        pick(form, R.id.btn_add);
        pick(form, R.id.btn_add);
        RecyclerView images = (RecyclerView) form.findViewById(R.id.vendor_dashboardRecycler);
        removeTheFirstImageTwice(images);
        // Two picks, then a double-tapped remove, leave 2 - 1 = 1 image, which shows the second
        // tap removed nothing more.
        assertEquals(1, images.getAdapter().getItemCount());
        // "Sofa" has 4 characters, one short of the five the toast asks for, so the form is
        // refused without posting.
        type(form, R.id.vendor_title, "Sofa");
        type(form, R.id.vendor_description, "Pure linen, 7 ft, two panels with tie backs.");
        type(form, R.id.vendor_price, "2400");
        form.findViewById(R.id.vendor_createad_btn).performClick();
        assertEquals("Please Enter Title must be 5 character ", ShadowToast.getTextOfLatestToast());

        type(form, R.id.vendor_title, "Linen Curtains Pair");
        form.findViewById(R.id.vendor_createad_btn).performClick();
        idle();
        assertEquals("Thanks for posting ad...!!!!", ShadowToast.getTextOfLatestToast());
        // Success both shows the thanks toast and finishes the form.
        assertTrue(form.isFinishing());

        RunningAdsList running = start(RunningAdsList.class);
        // Vendor 4 must have no other running ad; searchingAnEmptyListListsNothing relies on the
        // same.
        assertEquals("[Linen Curtains Pair]", titles(running.running_ad_list).toString());
        byte[] image = download(running.running_ad_list.get(0).getAd_image());
        // The stored image starts with the JPEG marker bytes FF D8, although Gallery supplied a
        // PNG.
        assertEquals(0xFF, image[0] & 0xFF);
        assertEquals(0xD8, image[1] & 0xFF);
        VendorAllAds all = start(VendorAllAds.class);
        assertEquals("[Linen Curtains Pair]", titles(all.running_ad_list).toString());
        // leaves this vendor without ads again, as searchingAnEmptyListListsNothing needs
        tap(running, running.running_ad_list, "Linen Curtains Pair", R.id.vendor_runningad_delete_btn);
        confirm();
        assertTrue(running.running_ad_list.isEmpty());
    }

    @Test
    public void searchingAnEmptyListListsNothing() {
        store("VendorLoginID", "4");
        RunningAdsList running = start(RunningAdsList.class);
        // Searching an empty list must still show the no-data view rather than an empty list
        // without a message.
        running.search.setQuery("sofa", false);
        assertEquals(View.VISIBLE, running.findViewById(R.id.nodatalist).getVisibility());
        DeactivateAdsList deactivated = start(DeactivateAdsList.class);
        deactivated.search.setQuery("sofa", false);
        assertEquals(View.VISIBLE, deactivated.findViewById(R.id.nodatalist).getVisibility());
    }

    @Test
    public void aStatusChangeMadeFromASearchListsEachMatchingAdOnceAndPagesOn() {
        store("VendorLoginID", "1");
        RunningAdsList running = start(RunningAdsList.class);
        RecyclerView rows = (RecyclerView) running.findViewById(R.id.listshow);
        // Scrolling to the end loads the later pages first, so the search covers all 14 ads rather
        // than the first 10.
        scrollToTheEnd(rows);
        running.search.setQuery("samsung", false);
        idle();
        // Deactivates the second of the two Samsung matches, which the checks below show is
        // Samsung Galaxy S21 128GB.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vendor_runningad_dec_act_btn).performClick();
        idle();
        confirm();
        List<String> shown = titles(running.running_ad_list);
        assertFalse(shown.contains("Samsung Galaxy S21 128GB"));
        // Comparing the size with a HashSet of the titles catches an ad listed twice after the
        // change.
        assertEquals(shown.size(), new HashSet<>(shown).size());
        // One match is left, now at position 0.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Samsung Galaxy Tab A7", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.vendor_runningad_title_txt)).getText().toString());
        running.search.setQuery("", false);
        scrollToTheEnd(rows);
        // With the query cleared and the list paged again, 14 - 1 = 13 ads remain running.
        assertEquals(13, rows.getAdapter().getItemCount());
        // puts the ad back for the other tests
        DeactivateAdsList deactivated = start(DeactivateAdsList.class);
        tap(deactivated, deactivated.running_ad_list, "Samsung Galaxy S21 128GB", R.id.vendor_runningad_dec_act_btn);
        confirm();
    }

    @Test
    public void theListsShowTheVendorsAdsPagedAndFilteredByTitle() {
        store("VendorLoginID", "1");
        RunningAdsList running = start(RunningAdsList.class);
        RecyclerView rows = (RecyclerView) running.findViewById(R.id.listshow);
        // Ten rows on first load, 14 after scrolling to the end.
        assertEquals(10, rows.getAdapter().getItemCount());
        scrollToTheEnd(rows);
        assertEquals(14, rows.getAdapter().getItemCount());
        running.search.setQuery("samsung", false);
        // Both Samsung ads match the lowercase query "samsung", so the match ignores case.
        assertEquals(2, rows.getAdapter().getItemCount());

        VendorAllAds byLikes = start(VendorAllAds.class);
        assertEquals("Apple iPhone 12 64GB", byLikes.running_ad_list.get(0).getAd_Title());
        MainNaviScreen home = start(MainNaviScreen.class);
        shadowOf(home).clickMenuItem(R.id.vendor_menu_manageads);
        MangesAdsList manage = next(home, MangesAdsList.class);
        // The manage list holds ten ads for vendor 1.
        assertEquals(10, manage.running_ad_list.size());

        store("VendorLoginID", "2");
        DeactivateAdsList deactivated = start(DeactivateAdsList.class);
        // Vendor 2's deactivated ads, in this exact order.
        assertEquals("[Mobile repair toolkit 45 pieces, Apple iPad 8th Gen 32GB, iQOO Z3 5G]",
                titles(deactivated.running_ad_list).toString());
    }

    @Test
    public void deactivateActivateAndDeleteMoveAnAdBetweenTheLists() {
        store("VendorLoginID", "3");
        RunningAdsList running = start(RunningAdsList.class);
        // Deactivating moves the ad out of the running list and into the deactivated one; the same
        // button there activates it again, so vendor 3's running ads end as they started.
        tap(running, running.running_ad_list, "Honda Activa 6G 2021", R.id.vendor_runningad_dec_act_btn);
        confirm();
        assertFalse(titles(running.running_ad_list).contains("Honda Activa 6G 2021"));

        DeactivateAdsList deactivated = start(DeactivateAdsList.class);
        assertTrue(titles(deactivated.running_ad_list).contains("Honda Activa 6G 2021"));
        tap(deactivated, deactivated.running_ad_list, "Honda Activa 6G 2021", R.id.vendor_runningad_dec_act_btn);
        confirm();
        assertFalse(titles(deactivated.running_ad_list).contains("Honda Activa 6G 2021"));
        assertTrue(titles(start(RunningAdsList.class).running_ad_list).contains("Honda Activa 6G 2021"));

        // Delete removes the ad entirely: it leaves the deactivated list and no longer matches a
        // search in MangesAdsList.
        tap(deactivated, deactivated.running_ad_list, "Bajaj Pulsar 150 2016", R.id.vendor_runningad_delete_btn);
        confirm();
        assertFalse(titles(deactivated.running_ad_list).contains("Bajaj Pulsar 150 2016"));
        MangesAdsList manage = start(MangesAdsList.class);
        manage.search.setQuery("pulsar", false);
        assertEquals(0, ((RecyclerView) manage.findViewById(R.id.listshow)).getAdapter().getItemCount());
    }

    @Test
    public void viewShowsTheAdWithItsImagesAndReviewsListsItsReviews() {
        store("VendorLoginID", "1");
        VendorAllAds byLikes = start(VendorAllAds.class);
        tap(byLikes, byLikes.running_ad_list, "Apple iPhone 12 64GB", R.id.vendor_runningad_viewad_btn);
        ProductDetails ad = next(byLikes, ProductDetails.class);
        assertEquals("Apple iPhone 12 64GB", ((TextView) ad.findViewById(R.id.actiontext)).getText().toString());
        assertEquals("Rs. 38500", ((TextView) ad.findViewById(R.id.productform_price)).getText().toString());
        // The count text must agree with the three pages of the full-screen pager below.
        assertEquals("3 Images", ((TextView) ad.findViewById(R.id.productform_totalimages)).getText().toString());
        ad.findViewById(R.id.productform_imagedisplay).performClick();
        ProductFullScreenImage images = next(ad, ProductFullScreenImage.class);
        assertEquals(3, ((ViewPager) images.findViewById(R.id.pager)).getAdapter().getCount());
        ad.findViewById(R.id.productform_website).performClick();
        // The website button starts an intent whose data is the vendor's site address.
        assertEquals("http://www.mehtaelectronics.example.com", shadowOf(ad).getNextStartedActivity().getDataString());
        // Back starts VendorAllAds again, which the next line checks.
        ad.onBackPressed();
        assertEquals(VendorAllAds.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        tap(byLikes, byLikes.running_ad_list, "Apple iPhone 12 64GB", R.id.vendor_runningad_review_btn);
        ReviewRating reviews = next(byLikes, ReviewRating.class);
        // This ad has two reviews.
        assertEquals(2, ((RecyclerView) reviews.findViewById(R.id.listshow)).getAdapter().getItemCount());
        reviews.onBackPressed();
        assertEquals(VendorAllAds.class.getName(), shadowOf(reviews).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editSavesANewTitleARemovedImageAndAnAddedOne() throws Exception {
        store("VendorLoginID", "3");
        RunningAdsList running = start(RunningAdsList.class);
        tap(running, running.running_ad_list, "Hyundai Creta 2020 Diesel", R.id.vendor_runningad_edit_btn);
        AdUpdateForm form = next(running, AdUpdateForm.class);
        assertEquals("Vehicles", ((EditText) form.findViewById(R.id.vendor_category_edit)).getText().toString());
        assertEquals("Cars", ((EditText) form.findViewById(R.id.vendor_subcategory_edit)).getText().toString());
        assertEquals("HOT", ((Spinner) form.findViewById(R.id.vendor_offer_edit)).getSelectedItem());
        RecyclerView images = (RecyclerView) form.findViewById(R.id.vendor_dashboardRecycler_edit);
        assertEquals(3, images.getAdapter().getItemCount());
        // Records the first image before removing it, to check later that the saved ad dropped it.
        String removed = (String) form.imageshowlist.get(0);
        removeTheFirstImageTwice(images);
        assertEquals(2, images.getAdapter().getItemCount());
        // 3 - 1 removed + 1 picked gives the 3 images the reopened ad must report.
        pick(form, R.id.btn_add_edit);
        type(form, R.id.vendor_title_edit, "Hyundai Creta 2020 Diesel SX");
        // The right menu item saves the edit.
        shadowOf(form).clickMenuItem(R.id.menu_right_text);
        idle();
        assertEquals("Your Ad is updated...!!!!", ShadowToast.getTextOfLatestToast());

        running = start(RunningAdsList.class);
        tap(running, running.running_ad_list, "Hyundai Creta 2020 Diesel SX", R.id.vendor_runningad_viewad_btn);
        ProductDetails ad = next(running, ProductDetails.class);
        assertEquals("3 Images", ((TextView) ad.findViewById(R.id.productform_totalimages)).getText().toString());
        assertFalse(ad.images.contains(removed));
        // The image picked last is the third one, stored as JPEG (second byte D8).
        assertEquals(0xD8, download(ad.images.get(2))[1] & 0xFF);
    }

    @Test
    public void anEditFormWhoseAdDidNotLoadTakesPickedImagesButNoPickWithoutAFile() {
        store("VendorLoginID", "3");
        store("AdAid", "1");
        AdUpdateForm form = start(AdUpdateForm.class);
        String file = Gallery.path;
        // The real path is kept to restore later; with path null the provider's row names no file.
        Gallery.path = null;
        pick(form, R.id.btn_add_edit);
        // A URI whose authority has no registered provider; like the null path, it must add
        // nothing to the list.
        pick(form, R.id.btn_add_edit, "content://nowhere/images/7");
        assertTrue(form.imageshowlist.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Allow the permission"));
        Gallery.path = file;
        // Once the file exists again the same form accepts the pick.
        pick(form, R.id.btn_add_edit);
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.vendor_dashboardRecycler_edit)).getAdapter().getItemCount());
    }

    @Test
    public void editFromAFilteredDeactivatedListEditsTheAdShown() {
        store("VendorLoginID", "2");
        DeactivateAdsList deactivated = start(DeactivateAdsList.class);
        // Filters the deactivated list down to the iPad ad, which then sits at position 0.
        deactivated.search.setQuery("ipad", false);
        idle();
        RecyclerView rows = (RecyclerView) deactivated.findViewById(R.id.listshow);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vendor_runningad_edit_btn).performClick();
        // AdAid must be the id of the filtered row's ad, 21, not that of the ad at position 0 of
        // the unfiltered list.
        assertEquals("21", stored("AdAid"));
    }
}
