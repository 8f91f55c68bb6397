/*
 * Each test points the app at a MockWebServer that answers by path substring: a two-action lesson
 * for getActionList, a confidence score with no joint configs for getStartActionList, and code 200
 * with empty data for anything else. open builds TFLiteActivity with lessonId 7 and webId 42. The
 * tests then settle the looper and read the outcome: recorded requests, row texts laid out by
 * TestServer.rowTexts, the latest dialog, or text found by shows. The private fields camera and
 * viewModel, and the view model's netTypeListener, are read through reflection.
 */
package com.velnovel.fengyouhui.activity.backbone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dalbevio.tflite.download.VideoDownloadManager;
import com.dalbevio.tflite.network.ModelUrl;
import com.dalbevio.tflite.video.TFLiteVideoViewModel;
import com.dalbevio.tflite.tflite.R;
import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.views.dialog.BackBoneResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The spine lesson page as the web page opens it: it asks for its actions, lists them, and scores the camera's frames. */
@RunWith(RobolectricTestRunner.class)
public class TFLiteActivityTest {
    /**
     * One parent group with two actions lasting 30 and 45. The catalogue test expects these names,
     * and the durations shown as 30秒 and 45秒.
     */
    private static final String LESSON = "{\"status\":200,\"data\":{\"firstActions\":[{\"actionTypeParentId\":1,"
            + "\"actionTypeParentName\":\"腰背\",\"actions\":[{\"actionId\":101,\"actionName\":\"抬腿\",\"duration\":30,"
            + "\"videoUrl\":\"https://v.example/101.mp4\"},{\"actionId\":102,\"actionName\":\"弯腰\",\"duration\":45,"
            + "\"videoUrl\":\"https://v.example/102.mp4\"}]}]}}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // "getStartActionList" does not contain "getActionList", so the two checks never
                // match the same path.
                if (path.contains("getActionList")) {
                    return new MockResponse().setBody(LESSON);
                }
                if (path.contains("getStartActionList")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"confidenceScore\":0.3,\"jointConfigs\":[]}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"data\":{}}");
            }
        });
        server.start();
        // The server's root URL becomes the app's domain before any test builds the activity.
        AppBackend.point(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TFLiteActivity open() {
        // As OpenPageJsInterface opens it for the web page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFLiteActivity.class)
                .putExtra("lessonId", 7).putExtra("webId", 42);
        return Robolectric.buildActivity(TFLiteActivity.class, intent).setup().get();
    }

    @Test
    public void lessonPageAsksForTheActionsOfItsLesson() throws Exception {
        open();
        boolean asked = false;
        // takeRequest waits up to 5 s for each request and returns null when none comes, which
        // ends the loop. The lesson request need not be the first one, so earlier requests are
        // skipped.
        for (RecordedRequest request; (request = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            assertNotNull(request.getPath());
            if (request.getPath().contains("getActionList?lessonId=7")) {
                asked = true;
                break;
            }
        }
        assertTrue(asked);
    }

    @Test
    public void theCatalogueListsTheLessonsActions() throws Exception {
        TFLiteActivity activity = open();
        // Fifteen settle rounds of about 0.3 s each, roughly 4.5 s, so the lesson answer arrives
        // and the list fills.
        for (int i = 0; i < 15; i++) {
            TestServer.settle();
        }
        ViewGroup catalogue = activity.findViewById(R.id.recycler_view);
        // Each rowTexts call lays the list out at 1080 px wide and reads one id across all bound
        // rows. For tv_title, get(0) takes the first row that has that view.
        assertEquals(Arrays.asList("抬腿", "弯腰"), TestServer.rowTexts(catalogue, R.id.tv_name));
        assertEquals(Arrays.asList("30秒", "45秒"), TestServer.rowTexts(catalogue, R.id.tv_duration));
        assertEquals("腰背", TestServer.rowTexts(catalogue, R.id.tv_title).get(0));
    }

    @Test
    public void onMobileDataTheLessonAsksBeforeDownloadingVideosOfUnknownSize() throws Exception {
        open();
        for (int i = 0; i < 15; i++) {
            TestServer.settle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // shows searches the dialog's whole window for a TextView with exactly this text.
        assertTrue(shows(dialog.getWindow().getDecorView(), "下载视频会消耗流量，确认继续下载吗？"));
    }

    @Test
    public void aCameraFrameWithNobodyInItPromptsTheUserIntoTheFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pose model as the home page's download leaves it.
        File model = new File(VideoDownloadManager.Companion.getManager().getModelFilePath());
        model.getParentFile().mkdirs();
        model.createNewFile();
        // Records the model file's path under the model URL key in the sp_tflite store.
        SPUtils.getInstance("sp_tflite").put(ModelUrl.INSTANCE.getModelUrl(), model.getPath());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front-facing, so the activity has a front camera to open.
        ShadowCamera.addCameraInfo(0, front);
        // Granted before the click, so the camera permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        TFLiteActivity activity = open();
        for (int i = 0; i < 15; i++) {
            TestServer.settle();
        }
        // The camera field is read only after this click and an idle.
        activity.findViewById(R.id.tv_exercise).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Field field = TFLiteActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        // The buffer is sized width × height × 3 / 2, one frame in the camera's default NV21
        // format; a 640x480 preview, for example, gives 460800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);

        // The prompt shows for the length of its animation, then is taken down.
        boolean prompted = false;
        for (int i = 0; i < 50 && !prompted; i++) {
            // runOneTask runs one task at a time, so the prompt can be caught while it is on
            // screen. A full idle would also run the later task that takes it down.
            shadowOf(Looper.getMainLooper()).runOneTask();
            prompted = shows(activity.getWindow().getDecorView(), "检测到您未全身入镜，请调整位置");
        }
        assertTrue(prompted);
    }

    @Test
    public void theResultShowingWhenThePageRotatesClosesInsteadOfCrashing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFLiteActivity.class)
                .putExtra("lessonId", 7).putExtra("webId", 42);
        // Built here without open, so the controller is kept for recreate.
        ActivityController<TFLiteActivity> controller = Robolectric.buildActivity(TFLiteActivity.class, intent).setup();
        // The dialog is shown as a fragment of the activity. After recreate rebuilds the activity,
        // no fragment may remain under the dialog's class name as its tag.
        BackBoneResultDialog.Companion.newInstance(controller.get()).show();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(BackBoneResultDialog.class.getName()));
    }

    @Test
    public void aLessonLeftBeforeItsResultStopsListeningForNetworkChanges() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFLiteActivity.class)
                .putExtra("lessonId", 7).putExtra("webId", 42);
        ActivityController<TFLiteActivity> controller = Robolectric.buildActivity(TFLiteActivity.class, intent).setup();
        for (int i = 0; i < 15; i++) {
            TestServer.settle();
        }
        // The listener is read from the live view model, so the same object is checked before and
        // after destroy.
        Field model = TFLiteActivity.class.getDeclaredField("viewModel");
        model.setAccessible(true);
        Field listener = TFLiteVideoViewModel.class.getDeclaredField("netTypeListener");
        listener.setAccessible(true);
        NetworkUtils.OnNetworkStatusChangedListener netTypeListener =
                (NetworkUtils.OnNetworkStatusChangedListener) listener.get(model.get(controller.get()));
        assertTrue(NetworkUtils.isRegisteredNetworkStatusChangedListener(netTypeListener));

        // pause, stop and destroy run in lifecycle order, and the idle that follows runs any work
        // posted during teardown.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkUtils.isRegisteredNetworkStatusChangedListener(netTypeListener));
    }

    /**
     * Searches depth-first and returns on the first match. contentEquals compares the TextView's
     * characters with the text, whatever spans they carry.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
