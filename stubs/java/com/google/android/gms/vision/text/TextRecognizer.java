/*
 * Stand-in for Mobile Vision's TextRecognizer (text recognition inside Google Play services, not
 * present on this host). detect() hands the frame's bitmap on to Debian's tesseract OCR: it writes
 * the bitmap to a temporary PNG, runs `tesseract <png> stdout -l eng --psm 6 tsv`, and builds
 * from the TSV one TextBlock per tesseract block, made of Lines (in reading order) made of
 * Elements (words), each with its bounding box in the bitmap's pixels. Blocks are keyed 0, 1,
 * 2... in the returned SparseArray; nothing recognised (or a failed run) gives an empty one.
 * isOperational() says whether the tesseract command runs.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextRecognizer {

    private static final String TAG = "TextRecognizer";
    /** The language tesseract reads, as the ISO 639-1 code that TextBlock.getLanguage() reports. */
    private static final String LANGUAGE_CODE = "en";

    // TSV columns: level, page_num, block_num, par_num, line_num, word_num, left, top, width,
    // height, conf, text; levels: 2 block, 4 line, 5 word.
    private static final int LEVEL_BLOCK = 2;
    private static final int LEVEL_LINE = 4;
    private static final int LEVEL_WORD = 5;

    private TextRecognizer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }

    public boolean isOperational() {
        return run("tesseract", "--version") != null;
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        File image = null;
        try {
            image = File.createTempFile("text-recognizer-", ".png");
            try (OutputStream stream = new FileOutputStream(image)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            // With --psm 6, tesseract reads the image as one uniform block, so the words come back
            // in one TextBlock, where Mobile Vision splits blocks by layout.
            String tsv = run("tesseract", image.getPath(), "stdout", "-l", "eng", "--psm", "6", "tsv");
            return tsv == null ? new SparseArray<>() : parseTsv(tsv);
        } catch (IOException e) {
            Log.w(TAG, "Could not write the frame", e);
            return new SparseArray<>();
        } finally {
            if (image != null) image.delete();
        }
    }

    /** The command's output, or null when it does not run or fails. */
    private static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor() == 0 ? output : null;
        } catch (IOException e) {
            Log.w(TAG, "tesseract does not run: " + e.getMessage());
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Builds the blocks from tesseract's TSV output (a header row, then one row per item). */
    private static SparseArray<TextBlock> parseTsv(String tsv) {
        Map<String, Rect> boxes = new LinkedHashMap<>();
        Map<String, Map<String, List<Element>>> blocks = new LinkedHashMap<>();
        String[] rows = tsv.split("\r?\n");
        for (int r = 1; r < rows.length; r++) {
            String[] cells = rows[r].split("\t", -1);
            if (cells.length < 12) continue;
            int level = Integer.parseInt(cells[0]);
            int left = Integer.parseInt(cells[6]);
            int top = Integer.parseInt(cells[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(cells[8]), top + Integer.parseInt(cells[9]));
            String block = cells[2];
            String line = block + "/" + cells[3] + "/" + cells[4];
            if (level == LEVEL_BLOCK || level == LEVEL_LINE) boxes.put(level == LEVEL_BLOCK ? block : line, box);
            if (level == LEVEL_WORD && !cells[11].trim().isEmpty()) {
                blocks.computeIfAbsent(block, key -> new LinkedHashMap<>())
                        .computeIfAbsent(line, key -> new ArrayList<>())
                        .add(new Element(cells[11].trim(), box));
            }
        }
        SparseArray<TextBlock> result = new SparseArray<>();
        for (Map.Entry<String, Map<String, List<Element>>> block : blocks.entrySet()) {
            List<Line> lines = new ArrayList<>();
            for (Map.Entry<String, List<Element>> line : block.getValue().entrySet()) {
                lines.add(new Line(boxes.get(line.getKey()), line.getValue()));
            }
            result.put(result.size(), new TextBlock(boxes.get(block.getKey()), lines, LANGUAGE_CODE));
        }
        return result;
    }
}
