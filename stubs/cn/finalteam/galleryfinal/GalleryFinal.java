// Stand-in for the GalleryFinal photo picker library (not served). The gallery lists the pictures
// in the app's Pictures folder and hands back the one tapped; the camera (a device, not rebuilt)
// takes a plain picture of one colour into that folder.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig config;
    private static OnHanlderResultCallback pending;
    private static int pendingRequest;

    public static void init(CoreConfig coreConfig) {
        config = coreConfig;
    }

    static File folder() {
        File folder = config.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return folder;
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        if (!config.functionConfig.camera) {
            callback.onHanlderFailure(requestCode, "The camera is not enabled");
            return;
        }
        // GalleryFinal starts the device camera; this stub instead writes a 64×64 single-colour
        // PNG named by the current time and reports it at once.
        File photo = new File(folder(), "camera_" + System.currentTimeMillis() + ".png");
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x4F, 0xC3, 0xF7));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            callback.onHanlderFailure(requestCode, e.getMessage());
            return;
        }
        callback.onHanlderSuccess(requestCode, Collections.singletonList(new PhotoInfo(photo.getPath())));
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        pending = callback;
        pendingRequest = requestCode;
        Intent intent = new Intent(config.context, PickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        config.context.startActivity(intent);
    }

    /** The gallery: the pictures of the app's Pictures folder, by name. */
    public static class PickerActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final List<File> pictures = new ArrayList<>();
            List<String> names = new ArrayList<>();
            // Only picture files directly in the app's own Pictures folder are listed, by name,
            // where GalleryFinal shows the device's photo albums as a grid.
            File[] files = folder().listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                        pictures.add(file);
                        names.add(file.getName());
                    }
                }
            }
            ListView list = new ListView(this);
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            if (config.pauseOnScrollListener != null) {
                config.pauseOnScrollListener.setActivity(this);
                list.setOnScrollListener(config.pauseOnScrollListener);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pending.onHanlderSuccess(pendingRequest,
                            Collections.singletonList(new PhotoInfo(pictures.get(position).getPath())));
                    finish();
                }
            });
            setContentView(list);
        }
    }
}
