/*
 * Stand-in for Mobile Vision's TextRecognizer (text recognition inside Google Play services, not
 * present on this host). detect() hands the frame's bitmap on to Debian's tesseract OCR: it writes
 * the bitmap to a temporary PNG, runs `tesseract <png> stdout -l eng --psm 6 tsv`, and builds
 * from the TSV one TextBlock per tesseract block, made of Lines (in reading order) made of
 * Elements (words), each with its bounding box in the bitmap's pixels. A line's value is its words
 * joined by single spaces, a block's value its lines joined by "\n". Blocks are keyed 0, 1, 2...
 * in the returned SparseArray; nothing recognised (or a failed run) gives an empty SparseArray.
 * isOperational() says whether the tesseract command runs and has its English data.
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TextRecognizer {

    private static final String TAG = "TextRecognizer";
    private static final String TESSERACT = "tesseract";
    /** Tesseract's language data used for reading. */
    private static final String TESSERACT_LANGUAGE = "eng";
    /** The same language as the ISO 639-1 code that TextBlock.getLanguage() reports. */
    private static final String LANGUAGE_CODE = "en";
    /** Page segmentation mode 6: a single uniform block of text, reported line by line. */
    private static final String PAGE_SEGMENTATION_MODE = "6";
    private static final long CHECK_TIMEOUT_SECONDS = 20;
    private static final long DETECT_TIMEOUT_SECONDS = 120;

    // TSV levels: 1 page, 2 block, 3 paragraph, 4 line, 5 word.
    private static final int LEVEL_BLOCK = 2;
    private static final int LEVEL_LINE = 4;
    private static final int LEVEL_WORD = 5;

    private boolean mOperational;

    private TextRecognizer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }

    /** Whether `tesseract --list-langs` runs and lists the English data; a yes is remembered. */
    public boolean isOperational() {
        if (!mOperational) mOperational = checkTesseract();
        return mOperational;
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return new SparseArray<>();

        File image = null;
        File output = null;
        File errors = null;
        try {
            image = File.createTempFile("text-recognizer-", ".png");
            output = File.createTempFile("text-recognizer-", ".tsv");
            errors = File.createTempFile("text-recognizer-", ".err");
            try (OutputStream stream = new FileOutputStream(image)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    Log.w(TAG, "Could not write the frame as PNG");
                    return new SparseArray<>();
                }
            }

            ProcessBuilder builder = new ProcessBuilder(TESSERACT, image.getPath(), "stdout",
                    "-l", TESSERACT_LANGUAGE, "--psm", PAGE_SEGMENTATION_MODE, "tsv");
            // One thread per run: faster for the small images a screen strip gives.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            builder.redirectOutput(output);
            builder.redirectError(errors);
            Process process = builder.start();
            if (!process.waitFor(DETECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                Log.w(TAG, "tesseract did not finish within " + DETECT_TIMEOUT_SECONDS + " s");
                return new SparseArray<>();
            }
            if (process.exitValue() != 0) {
                Log.w(TAG, "tesseract exited with " + process.exitValue() + ": "
                        + new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8).trim());
                return new SparseArray<>();
            }
            return parseTsv(new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "Could not run tesseract", e);
            return new SparseArray<>();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new SparseArray<>();
        } finally {
            delete(image);
            delete(output);
            delete(errors);
        }
    }

    /** Builds the blocks from tesseract's TSV output (a header row, then one row per item). */
    static SparseArray<TextBlock> parseTsv(String tsv) {
        SparseArray<TextBlock> result = new SparseArray<>();
        String[] rows = tsv.split("\r?\n");
        if (rows.length == 0) return result;

        Map<String, Integer> column = new HashMap<>();
        String[] header = rows[0].split("\t");
        for (int i = 0; i < header.length; i++) column.put(header[i].trim(), i);
        String[] needed = {"level", "block_num", "par_num", "line_num", "left", "top", "width", "height", "text"};
        for (String name : needed) {
            if (!column.containsKey(name)) {
                Log.w(TAG, "Unexpected tesseract TSV header: " + rows[0]);
                return result;
            }
        }

        Map<Integer, Rect> blockBoxes = new HashMap<>();
        Map<Integer, LinkedHashMap<String, LineParts>> blocks = new LinkedHashMap<>();
        for (int r = 1; r < rows.length; r++) {
            String[] cells = rows[r].split("\t", -1);
            if (cells.length < header.length - 1) continue;
            int level;
            int blockNum;
            Rect box;
            try {
                level = Integer.parseInt(cells[column.get("level")].trim());
                blockNum = Integer.parseInt(cells[column.get("block_num")].trim());
                int left = Integer.parseInt(cells[column.get("left")].trim());
                int top = Integer.parseInt(cells[column.get("top")].trim());
                int width = Integer.parseInt(cells[column.get("width")].trim());
                int height = Integer.parseInt(cells[column.get("height")].trim());
                box = new Rect(left, top, left + width, top + height);
            } catch (NumberFormatException e) {
                continue;
            }
            String lineKey = cells[column.get("par_num")].trim() + "/" + cells[column.get("line_num")].trim();

            if (level == LEVEL_BLOCK) {
                blockBoxes.put(blockNum, box);
            } else if (level == LEVEL_LINE) {
                lines(blocks, blockNum, lineKey).box = box;
            } else if (level == LEVEL_WORD) {
                int textColumn = column.get("text");
                String word = textColumn < cells.length ? cells[textColumn].trim() : "";
                if (!word.isEmpty()) lines(blocks, blockNum, lineKey).words.add(new Element(word, box));
            }
        }

        for (Map.Entry<Integer, LinkedHashMap<String, LineParts>> block : blocks.entrySet()) {
            List<Line> lines = new ArrayList<>();
            Rect union = null;
            for (LineParts parts : block.getValue().values()) {
                if (parts.words.isEmpty()) continue;
                Rect lineBox = parts.box;
                if (lineBox == null) {
                    lineBox = new Rect(parts.words.get(0).getBoundingBox());
                    for (Element word : parts.words) lineBox.union(word.getBoundingBox());
                }
                lines.add(new Line(lineBox, parts.words));
                if (union == null) union = new Rect(lineBox);
                else union.union(lineBox);
            }
            if (lines.isEmpty()) continue;
            Rect blockBox = blockBoxes.containsKey(block.getKey()) ? blockBoxes.get(block.getKey()) : union;
            result.put(result.size(), new TextBlock(blockBox, lines, LANGUAGE_CODE));
        }
        return result;
    }

    private static LineParts lines(Map<Integer, LinkedHashMap<String, LineParts>> blocks, int blockNum, String lineKey) {
        LinkedHashMap<String, LineParts> lines = blocks.get(blockNum);
        if (lines == null) {
            lines = new LinkedHashMap<>();
            blocks.put(blockNum, lines);
        }
        LineParts parts = lines.get(lineKey);
        if (parts == null) {
            parts = new LineParts();
            lines.put(lineKey, parts);
        }
        return parts;
    }

    private static boolean checkTesseract() {
        File output = null;
        try {
            output = File.createTempFile("text-recognizer-", ".langs");
            ProcessBuilder builder = new ProcessBuilder(TESSERACT, "--list-langs");
            builder.redirectErrorStream(true);
            builder.redirectOutput(output);
            Process process = builder.start();
            if (!process.waitFor(CHECK_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                return false;
            }
            if (process.exitValue() != 0) return false;
            for (String line : Files.readAllLines(output.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().equals(TESSERACT_LANGUAGE)) return true;
            }
            Log.w(TAG, "tesseract has no '" + TESSERACT_LANGUAGE + "' language data");
            return false;
        } catch (IOException e) {
            Log.w(TAG, "tesseract does not run: " + e.getMessage());
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            delete(output);
        }
    }

    private static void delete(File file) {
        if (file != null && !file.delete()) file.deleteOnExit();
    }

    private static final class LineParts {
        Rect box;
        final List<Element> words = new ArrayList<>();
    }
}
