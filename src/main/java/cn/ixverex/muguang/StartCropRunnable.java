package cn.ixverex.muguang;

import android.net.Uri;
import android.os.Environment;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.UUID;

class StartCropRunnable implements Runnable {
    final UserInfoActivity.ImageChooserCallback outer;
    final ChosenImage chosenImage;

    StartCropRunnable(UserInfoActivity.ImageChooserCallback outer, ChosenImage chosenImage) {
        this.outer = outer;
        this.chosenImage = chosenImage;
    }

    public void run() {
        // Crops into a new file under Muguang on external storage. A random UUID name keeps a new
        // crop from overwriting earlier ones; aspectX and aspectY are passed as given.
        Crop.of(Uri.fromFile(new File(chosenImage.getFilePathOriginal())), Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Muguang/" + UUID.randomUUID().toString() + ".jpg"))).withAspect(outer.activity.aspectX, outer.activity.aspectY).start(outer.activity);
    }
}
