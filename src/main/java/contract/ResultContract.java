package contract;

import activity.BaseComponentActivity;

import android.content.Intent;

import contractbase.DataPointFormatter;

import launcher.ActivityResultData;

import util.FileUtils;

public final class ResultContract extends DataPointFormatter {

    @Override
    public final Intent createIntent(BaseComponentActivity context, Intent input) {
        FileUtils.checkNotNullParameter(context, "context");
        return input;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return new ActivityResultData(intent, resultCode);
    }

}
