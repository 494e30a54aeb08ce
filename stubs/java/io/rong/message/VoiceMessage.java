// Stand-in for the RongCloud IM SDK: a voice message (no recording here; only its extra text is used).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
}
