/*
 * Exercises the profile screen, the avatar upload and the phone and mail edit screens after a
 * login as org001. Where possible, each result is checked twice: in the prefs the screens write
 * to, and on the server through stored(), which refetches the user. Screen work that depends on
 * the server is awaited with Backend.idleUntil, while purely local input checks are asserted
 * straight after the action. The avatar test plays both outside screens itself, answering the
 * album and crop requests through Robolectric's activity shadow.
 */
package com.evveno.osp.n.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.main.event.HeadUrlMessageEvent;
import com.evveno.osp.n.profile.entities.ProfileEntity;
import com.evveno.osp.n.profile.mail.MailModifyActivity;
import com.evveno.osp.n.profile.phone.ProfileModifyActivity;
import com.evveno.osp.n.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.evveno.osp.n.testing.Screens.tapMenu;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * U1–U4: the profile screen as the Mine tab opens it, the avatar upload after a picture is picked
 * and cropped, and the phone and mail edit screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("org001", "org001pw");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static ProfileEntity stored() {
        // Refetches the user from the server by the uuid in prefs and blocks for the first answer,
        // so assertions see what was saved rather than what the screen shows.
        return HttpUtil.getInstance().getUserInfo(Backend.prefs().getStringParam("uuid")).blockingFirst();
    }

    @Test
    public void profileShowsTheUserAndStoresIt() throws Exception {
        Activity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile loads asynchronously, so the test waits for the name before reading the
        // other fields; the contact assertion shows that loading also copies the phone number into
        // prefs.
        Backend.idleUntil(() -> "张工".equals(text(activity, R.id.tv_profile_user_name)));
        assertEquals("org001", text(activity, R.id.tv_profile_user_id));
        assertEquals("13800000001", text(activity, R.id.tv_profile_user_phone));
        assertEquals("zhang@example.com", text(activity, R.id.tv_profile_user_mail));
        assertEquals("角色", text(activity, R.id.tv_user_type));
        assertEquals("实施工程师", text(activity, R.id.tv_profile_user_role));
        assertEquals("13800000001", Backend.prefs().getStringParam("contact"));

        // the phone row opens the phone screen
        activity.findViewById(R.id.rl_profile_view).performClick();
        assertEquals(ProfileModifyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Backend.idleUntil(() -> "张工".equals(text(activity, R.id.tv_profile_user_name)));
        // Remembered so the test can wait for the upload to replace it.
        String before = Backend.prefs().getStringParam("url");

        activity.findViewById(R.id.rl_profile_head).performClick();
        // Idles the main looper so the photo dialog fragment is attached before it is looked up by
        // tag in ProfileFragment's child fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("ProfileActivity");
        profile.getChildFragmentManager().findFragmentByTag("selectPhotoDialogFragment")
                .getView().findViewById(R.id.tv_select_album).performClick();

        // the album answers with a picture; the screen sends it to the crop step
        ShadowActivity screen = shadowOf(activity);
        Intent album = screen.getNextStartedActivityForResult().intent;
        // A real PNG file is written so the path handed back by the album points at an image.
        File picked = new File(activity.getCacheDir(), "picked.png");
        writePicture(picked);
        ArrayList<BaseMedia> media = new ArrayList<>();
        media.add(new BaseMedia(picked.getPath()));
        screen.receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, media));

        // the crop step writes its output where it was told, and the screen uploads that
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop reply carries no data, so the screen must read the image from the EXTRA_OUTPUT
        // file it chose, which the test filled just above.
        screen.receiveResult(crop, Activity.RESULT_OK, null);

        // The new url is then checked three ways: in prefs, in the server's stored head picture,
        // and in the sticky HeadUrlMessageEvent.
        Backend.idleUntil(() -> !before.equals(Backend.prefs().getStringParam("url")));
        String url = Backend.prefs().getStringParam("url");
        assertEquals(url, stored().getHeadPic());
        assertEquals(url, EventBus.getDefault().getStickyEvent(HeadUrlMessageEvent.class).getUrl());
    }

    private static void writePicture(File file) throws Exception {
        // try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void phoneIsCheckedThenSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(ProfileModifyActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_contact);
        phone.setText("");
        // The done action triggers validation; empty and malformed numbers are caught locally, so
        // their toasts are checked without waiting.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        // another user's number is refused by the server
        phone.setText("13800000002");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Backend.idleUntil(() -> "很抱歉,联系电话已存在,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal from the server keeps the screen open for another try.
        assertFalse(activity.isFinishing());

        phone.setText("13900000009");
        tapMenu(activity, R.id.action_save);
        Backend.idleUntil(activity::isFinishing);
        // A successful save closes the screen and updates both prefs and the server.
        assertEquals("13900000009", Backend.prefs().getStringParam("contact"));
        assertEquals("13900000009", stored().getContact());
    }

    @Test
    public void mailIsCheckedThenSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(MailModifyActivity.class).setup().get();
        EditText mail = activity.findViewById(R.id.et_mail);
        // The mail field starts empty, although the server holds a mail for this user.
        assertEquals("", mail.getText().toString());
        mail.setText("zhang@");
        mail.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // A rejected address must not reach the server.
        assertNotEquals("zhang@", stored().getMail());

        mail.setText("zhang.gong@example.com");
        tapMenu(activity, R.id.action_save);
        Backend.idleUntil(activity::isFinishing);
        assertEquals("邮箱保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhang.gong@example.com", Backend.prefs().getStringParam("mail"));
        assertEquals("zhang.gong@example.com", stored().getMail());
    }
}
