/*
 * Keeps the ten best names and scores in memory and mirrors them in the record store "HighScores",
 * with rank i in record i+1. The constructor opens and loads the store, and submit ranks an entry
 * in memory only, so save must follow to keep it. Every failure is swallowed, so a store that
 * cannot be opened leaves a blank table and makes save and close do nothing.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * 高分榜：前十名的名字与得分，保存在手机的记录库中
 */
public class HighScores {
    public String[] names;
    public int[] scores;
    RecordStore store;

    public HighScores() {
        names = new String[10];
        scores = new int[10];
        for (int i = 0; i < 10; i++) {
            names[i] = "";
            scores[i] = 0;
        }
        try {
            store = RecordStore.openRecordStore("HighScores", true);
            // Record ids start at 1; a failed read stops the loop and leaves the later places
            // blank.
            for (int i = 0; i < 10 && i < store.getNumRecords(); i++) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(i + 1)));
                names[i] = in.readUTF();
                scores[i] = in.readInt();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 按得分插入名次，最后一名被挤出；还有空位（没有名字）时占第一个空位；一个也比不过时不变
     */
    public final void submit(String name, int score) {
        for (int i = 0; i < 10; i++) {
            // The test is strictly greater, so a tie ranks below the existing entry, and a blank
            // name marks a free place; with the table full of 90..0, a 0 changes nothing while a
            // 100 takes index 0.
            if (score > scores[i] || names[i].length() == 0) {
                // Shifting from the bottom up copies each entry before it is overwritten, and the
                // old tenth entry falls off.
                for (int j = 9; j > i; j--) {
                    names[j] = names[j - 1];
                    scores[j] = scores[j - 1];
                }
                names[i] = name;
                scores[i] = score;
                return;
            }
        }
    }

    public final void save() {
        try {
            for (int i = 0; i < 10; i++) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
                byte[] data = bytes.toByteArray();
                if (i < store.getNumRecords()) {
                    store.setRecord(i + 1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            }
        } catch (Exception ex) {
        }
    }

    public final void close() {
        try {
            store.closeRecordStore();
        } catch (Exception ex) {
        }
    }
}
