/*
 * Passes a caller-built Intent straight through as the launch intent and wraps the returned result
 * code and data Intent into an ActivityResult, so launchers registered with it accept any Intent.
 */
package contract;

import android.content.Context;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

public final class ResultContract extends ActivityResultContract<Intent, ActivityResult> {

    @Override
    public final Intent createIntent(Context context, Intent input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return input;
    }

    @Override
    public final ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

}
