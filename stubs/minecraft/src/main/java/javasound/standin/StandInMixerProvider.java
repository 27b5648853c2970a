// Stand-in for the machine's sound device (these machines have none): a Java Sound mixer whose clips, when started,
// report what they play (length, volume, pitch) to the game's output instead of a speaker. Found by Java Sound as a
// MixerProvider service; the game hands it its output when it starts.
package javasound.standin;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.function.Consumer;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class StandInMixerProvider extends MixerProvider {
    private static final Mixer.Info INFO = new Mixer.Info("Game sound output", "ExtraPvP stand-ins", "prints what it plays", "1") {
    };
    public static volatile Consumer<String> output = System.out::println;

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[]{INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        Line.Info clipInfo = new Line.Info(Clip.class);
        return (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(), new Class<?>[]{Mixer.class}, (proxy, method, args) -> switch (method.getName()) {
            case "getMixerInfo" -> INFO;
            case "getSourceLineInfo" -> new Line.Info[]{clipInfo};
            case "getTargetLineInfo", "getSourceLines", "getTargetLines" -> method.getReturnType() == Line.Info[].class ? new Line.Info[0] : new Line[0];
            case "isLineSupported" -> Clip.class.isAssignableFrom(((Line.Info) args[0]).getLineClass());
            case "getLine" -> newClip();
            case "getMaxLines" -> -1;
            case "getControls" -> new Control[0];
            case "isControlSupported", "isOpen", "isSynchronizationSupported" -> false;
            case "hashCode" -> System.identityHashCode(proxy);
            case "equals" -> proxy == args[0];
            case "toString" -> INFO.getName();
            default -> null;
        });
    }

    private static Clip newClip() {
        FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN, -80.0f, 6.0206f, 0.01f, 0, 0.0f, "dB") {
        };
        FloatControl[] rate = new FloatControl[1];
        float[] seconds = new float[1];
        boolean[] open = new boolean[1];
        return (Clip) Proxy.newProxyInstance(Clip.class.getClassLoader(), new Class<?>[]{Clip.class}, (proxy, method, args) -> switch (method.getName()) {
            case "open" -> {
                // Only open(AudioInputStream) records the length and a sample-rate control; after
                // the open(format, data, offset, length) form of a real Clip, start reports 0
                // seconds at pitch 1.
                if (args != null && args.length == 1 && args[0] instanceof AudioInputStream stream) {
                    float sampleRate = stream.getFormat().getSampleRate();
                    byte[] data = readAll(stream);
                    seconds[0] = data.length / (float) stream.getFormat().getFrameSize() / sampleRate;
                    rate[0] = new FloatControl(FloatControl.Type.SAMPLE_RATE, sampleRate / 4, sampleRate * 4, 1, 0, sampleRate, "Hz") {
                    };
                }
                open[0] = true;
                yield null;
            }
            case "isControlSupported" -> args[0] == FloatControl.Type.MASTER_GAIN || (args[0] == FloatControl.Type.SAMPLE_RATE && rate[0] != null);
            case "getControl" -> args[0] == FloatControl.Type.MASTER_GAIN ? gain : rate[0];
            case "getControls" -> new Control[]{gain};
            case "start" -> {
                float pitch = rate[0] == null ? 1.0f : rate[0].getValue() / rate[0].getMaximum() * 4;
                output.accept(String.format(Locale.ROOT, "sound clip %.2fs volume %.2f pitch %.2f",
                        seconds[0], Math.pow(10, gain.getValue() / 20.0), pitch));
                yield null;
            }
            case "isOpen" -> open[0];
            case "close" -> {
                open[0] = false;
                yield null;
            }
            // Unlike a real Clip, this one never runs and holds no frames: even after open and
            // start it reports not running, zero frames and zero length.
            case "isRunning", "isActive" -> false;
            case "getFrameLength", "getFramePosition", "available", "getBufferSize" -> 0;
            case "getLongFramePosition", "getMicrosecondLength", "getMicrosecondPosition" -> 0L;
            case "getLevel" -> 0.0f;
            case "hashCode" -> System.identityHashCode(proxy);
            case "equals" -> proxy == args[0];
            case "toString" -> "stand-in clip";
            default -> null;
        });
    }

    private static byte[] readAll(AudioInputStream stream) throws IOException {
        return stream.readAllBytes();
    }
}
