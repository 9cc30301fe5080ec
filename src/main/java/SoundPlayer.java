/*
 * Keeps one prefetched Player per index. Looping music is created once and restarted only when it
 * is not already playing. A one-shot effect also stores its path and MIDI flag, so play can
 * rebuild it each time. Every failure is swallowed, including an index that was never loaded.
 */
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 声音播放器：按编号载入背景音乐或音效，并播放、停止
 */
public class SoundPlayer {
    Hashtable players = new Hashtable();
    // 不循环的音效: 编号 -> {路径, 是否MIDI}
    Hashtable effects = new Hashtable();

    /**
     * 载入声音：repeat 为循环播放，midi 为 MIDI 音乐（否则为 WAV）
     */
    public final void load(String path, boolean repeat, boolean midi, int index) {
        try {
            InputStream in = getClass().getResourceAsStream(path);
            Player player = Manager.createPlayer(in, midi ? "audio/midi" : "audio/x-wav");
            player.realize();
            player.prefetch();
            if (repeat) {
                // -1 loops without end; it is set before start, as MMAPI requires.
                player.setLoopCount(-1);
            } else {
                effects.put(new Integer(index), new Object[] {path, new Boolean(midi)});
            }
            players.put(new Integer(index), player);
        } catch (Exception ex) {
        }
    }

    /**
     * 播放：循环的音乐已在播放时不重来；音效每次重新载入，从头播放
     * (模拟器的 WAV 播放器播完一次即关闭)
     */
    public final void play(int index) {
        try {
            Player player = (Player) players.get(new Integer(index));
            Object[] effect = (Object[]) effects.get(new Integer(index));
            if (effect != null) {
                // The old player is closed and replaced, so the Player stored under this index
                // changes on every play; if the reload fails, start on the closed player throws
                // and is swallowed.
                player.close();
                load((String) effect[0], false, ((Boolean) effect[1]).booleanValue(), index);
                player = (Player) players.get(new Integer(index));
            } else if (player.getState() == Player.STARTED) {
                return;
            }
            player.start();
        } catch (Exception ex) {
        }
    }

    public final void stop(int index) {
        try {
            ((Player) players.get(new Integer(index))).stop();
        } catch (Exception ex) {
        }
    }
}
