/*
 * Records uncaught exceptions for later reporting. install puts a CrashHandler in as the JVM
 * default handler and keeps the handler it replaced. On a crash, uncaughtException collects the
 * stack of the crashing thread and of every other live thread, fills a CrashRecord, and has
 * writeRecord attach memory, battery, storage, CPU and version data before serializing the record
 * to a private file. Control then passes to the earlier handler. Later calls can load the record
 * with readRecord, delete files with clearAllRecords, or build a record from two CommonUtil values
 * with buildReport; all of these share the static handler, user data and guard fields.
 */
package app.tables;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import support.KonyLogger;

/**
 * One instance becomes the default handler. All other state is static, so it belongs to the whole
 * process, not to an instance.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
   private static final String blankText;
   /**
    * The default handler that was in place before install ran. uninstall restores it and
    * uncaughtException passes each crash on to it; it stays null if no default handler existed.
    */
   public static Thread.UncaughtExceptionHandler previousHandler;
   /**
    * Makes install idempotent and lets uninstall do nothing when nothing was installed.
    */
   private static boolean installed;
   /**
    * Only its toString at crash time is stored, in CrashRecord.userDataText.
    */
   private static Object userData;
   // Guard values read and updated by the consistency checks in this class.
   public static int increment = 1;
   /**
    * The guards test (counter + increment) * counter % modulus. The product of two consecutive
    * ints is always even, and that low bit survives int overflow, so with modulus 2 the result is
    * 0. With the starting values 41, 1, 0 and 2 this gives 42 * 41 = 1722, 1722 % 2 = 0, which
    * equals remainder, so the branch is skipped.
    */
   public static int counter = 41;
   public static int remainder = 0;
   public static int modulus = 2;

   static {
      // Decodes a static text once, when the class loads, with keys taken from XorKeyB.
      char c = (char) (XorKeyB.getOffsetA() ^ 0xed8cee12);
      int key = XorKeyB.getOffsetA();
      blankText = StringDecoder.decode("", c, (char) (key ^ 0xed8cee0b));
   }

   /**
    * Returns early if already installed, so a second call cannot capture this handler as
    * previousHandler and loop on itself. installed is set only after the native signal handler is
    * registered, so if that call throws, the Java handler stays replaced while installed remains
    * false.
    */
   public static void install() {
      if (installed) {
         return;
      }
      previousHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
      // Also registers a native signal handler in the JS VM, passing the app's files directory
      // path.
      KonyJSVM.registerSignalHandler(KonyMain.getAppContext().getFilesDir().getPath());
      installed = true;
   }

   public static int getOffsetA() {
      return 98;
   }

   public static int getOffsetB() {
      return 2;
   }

   /**
    * Restores previousHandler only when it is non-null. It leaves previousHandler itself set, and
    * the native signal handler registered by install is not undone here.
    */
   public static void uninstall() {
      boolean wasInstalled = installed;
      if ((counter + increment) * counter % modulus != remainder) {
         counter = getOffsetA();
         remainder = 85;
      }
      if (!wasInstalled) {
         return;
      }
      if (previousHandler != null) {
         Thread.setDefaultUncaughtExceptionHandler(previousHandler);
      }
      installed = false;
   }

   /**
    * Replaces any earlier value. A null value makes the crash record's userDataText null.
    */
   public static void setUserData(Object data) {
      if ((counter + increment) * counter % modulus != remainder) {
         counter = 18;
         remainder = getOffsetA();
      }
      userData = data;
   }

   private static void ensureBuffer(StringBuffer buffer) {
      if (buffer == null) {
         return;
      }
   }

   @Override
   public void uncaughtException(Thread thread, Throwable e) {
      StringBuffer buffer = new StringBuffer();
      ensureBuffer(buffer);
      // Joins the package name and simple class name with a decoded separator. String
      // concatenation turns a null message on the next statement into the text "null".
      String exceptionType = e.getClass().getPackage().getName()
            + StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043aa0), (char) (XorKeyA.key() ^ 0x3d043add))
            + e.getClass().getSimpleName();
      char c = (char) (XorKeyTableD.key() ^ 0xcfc29dea);
      String exceptionSummary = exceptionType
            + StringDecoder.decode("", c, (char) (XorKeyA.key() ^ 0x3d043ad5))
            + e.getMessage();
      char c1 = (char) (XorKeyB.getOffsetA() ^ 0xed8cee55);
      char c2 = (char) (XorKeyTableC.key() ^ 0x15966c4f);
      buffer.append(exceptionSummary + StringDecoder.decodeTriple("", c1, c2, (char) (XorKeyTableD.key() ^ 0xcfc29de0)));
      // Passes the exception's own stack trace, not thread.getStackTrace(), so the crashing
      // thread's section shows where the throwable was created.
      String stackTrace = formatThreadStacks(thread, e.getStackTrace());
      buffer.append(stackTrace + StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966c9d), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0e)));
      // Snapshots every live thread. The crashing thread is skipped by identity because its trace
      // was already added above.
      Iterator<Map.Entry<Thread, StackTraceElement[]>> iterator = Thread.getAllStackTraces().entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry<Thread, StackTraceElement[]> entry = iterator.next();
         if (thread == entry.getKey()) {
            continue;
         }
         buffer.append(formatThreadStacks(entry.getKey(), entry.getValue()));
         buffer.append(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043ad6), (char) (XorKeyB.getOffsetA() ^ 0xed8ceee9), (char) (XorKeyTableD.key() ^ 0xcfc29de5)));
      }

      // Logs twice the buffer's character count, after a decoded label.
      KonyApplication.getKonyLoggerInstance().log(0,
            StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cbc), (char) (XorKeyB.getOffsetA() ^ 0xed8cee35), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0b)),
            StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d7c), (char) (XorKeyTableC.key() ^ 0x15966ce9), (char) (XorKeyA.key() ^ 0x3d043ade))
                  + buffer.length() * 2);
      CrashRecord record = new CrashRecord();
      record.exceptionType = exceptionType;
      record.exceptionSummary = exceptionSummary;
      record.stackTrace = stackTrace;
      record.userDataText = userData != null ? userData.toString() : null;
      record.fullLog = buffer.toString();
      // formId is filled only when an activity context exists; otherwise it keeps its null
      // default.
      if (KonyMain.getActivityContext() != null) {
         record.formId = KonyMain.getActivityContext().getCurrentFormId();
      }

      writeRecord(record);
      if (previousHandler != null) {
         if (counter * (counter + increment) % modulus != 0) {
            counter = getOffsetA();
            remainder = 52;
         }
         previousHandler.uncaughtException(thread, e);
      }
   }

   /**
    * Called first by writeRecord, so every record it saves carries these metrics. Each metric
    * helper returns -1 when it cannot get a value. The labelled values are also written to the
    * logger at level 0.
    */
   private static void fillRecord(CrashRecord record) {
      record.usedMemory = getUsedMemory();
      record.batteryLevel = getBatteryLevel();
      record.versionTag = getVersionTag();
      // Both storage figures are for the data partition, in MiB.
      record.totalStorage = getTotalStorage(Environment.getDataDirectory());
      record.availableStorage = getAvailableStorage(Environment.getDataDirectory());
      record.cpuUsage = getCpuUsage();

      StringBuffer buffer = new StringBuffer();
      buffer.append(StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966c7e), (char) (XorKeyTableD.key() ^ 0xcfc29de0)));
      buffer.append(StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966c57), (char) (XorKeyTableC.key() ^ 0x15966c64))
            + record.usedMemory
            + StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d1b), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0f)));
      buffer.append(StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966cd8), (char) (XorKeyA.key() ^ 0x3d043add))
            + record.batteryLevel
            + StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043a79), (char) (XorKeyTableC.key() ^ 0x15966c62)));
      buffer.append(StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966c1b), (char) (XorKeyA.key() ^ 0x3d043adb))
            + record.versionTag
            + StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d30), (char) (XorKeyA.key() ^ 0x3d043acd), (char) (XorKeyTableC.key() ^ 0x15966c66)));
      char c2 = (char) (XorKeyTableC.key() ^ 0x15966c38);
      int key = XorKeyTableC.key();
      char c = (char) (key ^ 0x15966c23);
      char c1 = (char) (XorKeyTableD.key() ^ 0xcfc29de6);
      if ((counter + increment) * counter % modulus != remainder) {
         counter = getOffsetA();
         remainder = getOffsetA();
      }
      buffer.append(StringDecoder.decodeTriple("", c2, c, c1)
            + record.totalStorage
            + StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c42), (char) (XorKeyA.key() ^ 0x3d043a02), (char) (XorKeyTableC.key() ^ 0x15966c60)));
      buffer.append(StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966c01), (char) (XorKeyTableC.key() ^ 0x15966c62))
            + record.availableStorage
            + StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d66), (char) (XorKeyB.getOffsetA() ^ 0xed8cee4f), (char) (XorKeyTableC.key() ^ 0x15966c62)));
      char c3 = (char) (XorKeyTableD.key() ^ 0xcfc29dff);
      int key1 = XorKeyB.getOffsetA();
      char c4 = (char) (key1 ^ 0xed8cee25);
      int key2 = XorKeyTableC.key();
      buffer.append(StringDecoder.decodeTriple("", c3, c4, (char) (key2 ^ 0x15966c65))
            + record.cpuUsage
            + StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d42), (char) (XorKeyB.getOffsetA() ^ 0xed8ceed5), (char) (XorKeyTableC.key() ^ 0x15966c67)));
      buffer.append(StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29dce), (char) (XorKeyTableC.key() ^ 0x15966c67)));
      KonyApplication.getKonyLoggerInstance().log(0,
            StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cc8), (char) (XorKeyA.key() ^ 0x3d043acc), (char) (XorKeyA.key() ^ 0x3d043ade)),
            buffer.toString());
   }

   /**
    * On Android O and later it returns -1 without reading anything. Otherwise it parses the first
    * output line of runCommand. Any exception on that path, such as null output, too few tokens or
    * a parse error, falls back to readCpuUsage.
    */
   private static double getCpuUsage() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         return -1.0D;
      }
      int pid = android.os.Process.myPid();

      double usage;
      try {
         String output = runCommand(pid);
         if ((counter + increment) * counter % modulus != remainder) {
            counter = 67;
            remainder = 92;
         }
         // Splits the trimmed line on a decoded separator, takes the third token (index 2),
         // removes a decoded suffix, and parses what is left as a double.
         usage = Double.parseDouble(output.trim()
               .split(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29db9), (char) (XorKeyB.getOffsetA() ^ 0xed8ceed5), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0a)))[2]
               .replace(StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cda), (char) (XorKeyTableC.key() ^ 0x15966ca5), (char) (XorKeyTableC.key() ^ 0x15966c60)), ""));
      } catch (Exception e) {
         usage = readCpuUsage(pid);
      }
      return usage;
   }

   /**
    * Takes two samples 200 ms apart. Each sample reads the first line of a system-wide file,
    * summing fields 1 to 7, and of a per-pid file, using fields 13 and 14. The result is 100 times
    * the pid's tick delta over the total delta. Example: totals 1000 then 1200, and fields 13 and
    * 14 rising by 10 and 20, give (30 * 100) / 200 = 15.0. The division is in double, so a zero
    * total delta gives Infinity or NaN rather than an exception. Any exception returns -1 and is
    * logged at level 2.
    */
   private static double readCpuUsage(int pid) {
      double usage = -1.0D;
      RandomAccessFile file = null;

      try {
         RandomAccessFile firstFile = new RandomAccessFile(
               StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d80), (char) (XorKeyB.getOffsetA() ^ 0xed8ceebe), (char) (XorKeyA.key() ^ 0x3d043add)),
               StringDecoder.decodeTriple("", (char) (XorKeyB.getOffsetA() ^ 0xed8ceeca), (char) (XorKeyB.getOffsetA() ^ 0xed8cee42), (char) (XorKeyB.getOffsetA() ^ 0xed8cee09)));
         if ((counter + increment) * counter % getOffsetB() != remainder) {
            counter = 49;
            remainder = 0;
         }
         // file is assigned only after the constructor succeeds, so if opening the first file
         // fails, the error path gets null.
         file = firstFile;
         String line = file.readLine();
         file.close();
         String[] fields = line.split(StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966cff), (char) (XorKeyTableD.key() ^ 0xcfc29de7)));
         long firstTotal = Long.parseLong(fields[1]) + Long.parseLong(fields[2]) + Long.parseLong(fields[3])
               + Long.parseLong(fields[4]) + Long.parseLong(fields[5]) + Long.parseLong(fields[6])
               + Long.parseLong(fields[7]);
         String pidPath = StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d2e), (char) (XorKeyTableD.key() ^ 0xcfc29de5)) + pid
               + StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cd2), (char) (XorKeyTableD.key() ^ 0xcfc29dc9), (char) (XorKeyA.key() ^ 0x3d043add));
         file = new RandomAccessFile(pidPath, StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29da1), (char) (XorKeyTableD.key() ^ 0xcfc29de5)));
         String pidLine = file.readLine();
         file.close();
         String[] pidFields = pidLine.split(StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043ad0), (char) (XorKeyTableD.key() ^ 0xcfc29de0)));
         long firstField13 = Long.parseLong(pidFields[13]);
         long firstField14 = Long.parseLong(pidFields[14]);

         // An interrupted sleep is ignored, and sampling continues with a shorter interval.
         try {
            Thread.sleep(200L);
         } catch (Exception e) {
         }

         file = new RandomAccessFile(
               StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29dba), (char) (XorKeyTableD.key() ^ 0xcfc29d30), (char) (XorKeyTableC.key() ^ 0x15966c60)),
               StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d60), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0e)));
         String secondLine = file.readLine();
         file.close();
         String[] secondFields = secondLine.split(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d45), (char) (XorKeyA.key() ^ 0x3d043a27), (char) (XorKeyA.key() ^ 0x3d043ad9)));
         long secondTotal = Long.parseLong(secondFields[1]) + Long.parseLong(secondFields[3]) + Long.parseLong(secondFields[5])
               + Long.parseLong(secondFields[4]) + Long.parseLong(secondFields[6]) + Long.parseLong(secondFields[7])
               + Long.parseLong(secondFields[2]);
         file = new RandomAccessFile(pidPath, StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d08), (char) (XorKeyTableC.key() ^ 0x15966c63)));
         String secondPidLine = file.readLine();
         file.close();
         String[] secondPidFields = secondPidLine.split(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043af1), (char) (XorKeyA.key() ^ 0x3d043a56), (char) (XorKeyTableC.key() ^ 0x15966c66)));
         long secondField13 = Long.parseLong(secondPidFields[13]);
         usage = (double) ((Long.parseLong(secondPidFields[14]) - firstField14 + secondField13 - firstField13) * 100L)
               / (secondTotal - firstTotal);
      } catch (Exception e) {
         // Hands the last opened RandomAccessFile, which may be null or already closed, to a
         // CommonUtil helper before logging.
         CommonUtil.Ч04270427042704270427Ч0427(file);
         KonyLogger logger = KonyApplication.getKonyLoggerInstance();
         int key = XorKeyTableC.key();
         if ((counter + increment) * counter % modulus != remainder) {
            counter = 44;
            remainder = 94;
         }
         logger.log(2,
               StringDecoder.decodeTriple("", (char) (key ^ 0x15966c51), (char) (XorKeyB.getOffsetA() ^ 0xed8ceed7), (char) (XorKeyB.getOffsetA() ^ 0xed8cee08)),
               Log.getStackTraceString(e));
      }
      return usage;
   }

   /**
    * Builds a three-element command whose last element wraps the pid between a decoded prefix and
    * suffix. Only the first output line is returned, or null if there is none. The process is
    * destroyed in finally, after the reader closes, even if reading throws.
    */
   private static String runCommand(int pid) throws Exception {
      String[] command = new String[3];
      command[0] = StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d36), (char) (XorKeyTableD.key() ^ 0xcfc29de3));
      command[1] = StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043a38), (char) (XorKeyA.key() ^ 0x3d043ad9));
      int key = XorKeyTableC.key();
      StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decode("", (char) (key ^ 0x15966cc5), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0e)))
            .append(pid);
      // This guard uses getOffsetA() (98) instead of counter: 99 * 98 = 9702, and 9702 % 2 = 0,
      // which equals getOffsetC(), so the branch never runs.
      if ((getOffsetA() + increment) * getOffsetA() % modulus != getOffsetC()) {
         counter = getOffsetA();
         remainder = getOffsetA();
      }
      command[2] = builder.append(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29dbd), (char) (XorKeyTableD.key() ^ 0xcfc29d45), (char) (XorKeyTableC.key() ^ 0x15966c63))).toString();
      Process process = Runtime.getRuntime().exec(command);
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
         return reader.readLine();
      } finally {
         process.destroy();
      }
   }

   public static int getOffsetC() {
      return 0;
   }

   /**
    * Flag 1 wins first. Otherwise, if any of flags 0, 5 or 6 is on, the last decoded tag is
    * returned. If none of them is on, flag 2 picks the second tag, and the third is the default.
    */
   private static String getVersionTag() {
      if (FeatureFlags.isEnabled(1)) {
         char c = (char) (XorKeyA.key() ^ 0x3d043a43);
         if ((getOffsetA() + getOffsetD()) * getOffsetA() % modulus != remainder) {
            counter = 82;
            remainder = 22;
         }
         return StringDecoder.decode("", c, (char) (XorKeyTableC.key() ^ 0x15966c60));
      }
      if (!FeatureFlags.isEnabled(0) && !FeatureFlags.isEnabled(5) && !FeatureFlags.isEnabled(6)) {
         if (FeatureFlags.isEnabled(2)) {
            return StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d47), (char) (XorKeyA.key() ^ 0x3d043adf));
         }
         char c = (char) (XorKeyTableD.key() ^ 0xcfc29da0);
         int key = XorKeyB.getOffsetA();
         return StringDecoder.decodeTriple("", c, (char) (key ^ 0xed8ceec4), (char) (XorKeyTableD.key() ^ 0xcfc29de1));
      }
      return StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043a1d), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0f));
   }

   public static int getOffsetD() {
      return 1;
   }

   /**
    * Heap in use in MiB. For example, 64 MiB total with 16 MiB free gives (67108864 - 16777216) /
    * 1048576 = 48.0.
    */
   private static double getUsedMemory() {
      return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576.0D;
   }

   /**
    * Registering a null receiver returns the current sticky intent for the filter without keeping
    * a receiver. The level defaults to 0 and the scale to 100. For example, level 45 on scale 50
    * gives 90.0 percent. It returns -1 when there is no app context.
    */
   private static double getBatteryLevel() {
      Context context = KonyMain.getAppContext();
      if (context != null) {
         IntentFilter filter = new IntentFilter(StringDecoder.decodeTriple("", (char) (XorKeyB.getOffsetA() ^ 0xed8ceebe), (char) (XorKeyB.getOffsetA() ^ 0xed8cee79), (char) (XorKeyTableD.key() ^ 0xcfc29de5)));
         Intent intent = context.registerReceiver(null, filter);
         double level = intent.getIntExtra(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a75), (char) (XorKeyA.key() ^ 0x3d043ab6), (char) (XorKeyTableD.key() ^ 0xcfc29de3)), 0);
         double scale = intent.getIntExtra(StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d07), (char) (XorKeyTableD.key() ^ 0xcfc29d4a), (char) (XorKeyTableC.key() ^ 0x15966c66)), 100);
         return level * 100.0D / scale;
      }
      return -1.0D;
   }

   /**
    * Gives size in MiB as (blocks / 1024) * (blockSize / 1024). For example, 1048576 blocks of
    * 4096 bytes give 1024 * 4 = 4096.0. The long getters are used from API 18 (JELLY_BEAN_MR2),
    * and the int getters before that.
    */
   private static double getTotalStorage(File file) {
      StatFs stats = new StatFs(file.getAbsolutePath());
      int sdk = Build.VERSION.SDK_INT;
      long blockCount;
      if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
         blockCount = stats.getBlockCountLong();
         if ((counter + increment) * counter % modulus != remainder) {
            counter = 23;
            remainder = 15;
         }
      } else {
         blockCount = stats.getBlockCount();
      }
      Long count = blockCount;
      Long blockSize = sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stats.getBlockSizeLong() : (long) stats.getBlockSize();
      return count.doubleValue() / 1024.0D * (blockSize.longValue() / 1024.0D);
   }

   /**
    * Uses the same MiB formula as getTotalStorage, but counts only the blocks available to the
    * app.
    */
   private static double getAvailableStorage(File file) {
      StatFs stats = new StatFs(file.getAbsolutePath());
      int sdk = Build.VERSION.SDK_INT;
      long available;
      if (sdk < Build.VERSION_CODES.JELLY_BEAN_MR2) {
         available = stats.getAvailableBlocks();
      } else {
         available = stats.getAvailableBlocksLong();
      }
      Long availableBlocks = available;
      Long blockSize = sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stats.getBlockSizeLong() : (long) stats.getBlockSize();
      double blocksInK = availableBlocks.doubleValue() / 1024.0D;
      double size = blockSize.longValue();
      if (counter * (counter + increment) % modulus != 0) {
         counter = getOffsetA();
         remainder = 79;
      }
      return blocksInK * (size / 1024.0D);
   }

   /**
    * Writes a header with the thread's name, id and state, then one line per frame, each followed
    * by a decoded separator. A null elements array falls back to the thread's live stack, and an
    * empty array gives just the header.
    */
   public static String formatThreadStacks(Thread thread, StackTraceElement[] elements) {
      StringBuffer buffer = new StringBuffer();
      StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a02), (char) (XorKeyTableC.key() ^ 0x15966c9a), (char) (XorKeyA.key() ^ 0x3d043adf)))
            .append(thread.getName());
      char c = (char) (XorKeyTableD.key() ^ 0xcfc29d57);
      int key = XorKeyB.getOffsetA() ^ 0xed8cee0f;
      buffer.append(builder.append(StringDecoder.decode("", c, (char) key))
            .append(thread.getId())
            .append(StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043a90), (char) (XorKeyA.key() ^ 0x3d043adb)))
            .append(thread.getState().name())
            .append(StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043ae0), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0d)))
            .toString());
      if (elements == null) {
         elements = thread.getStackTrace();
      }

      if ((counter + increment) * counter % modulus != remainder) {
         counter = getOffsetA();
         remainder = getOffsetA();
      }

      for (StackTraceElement element : elements) {
         buffer.append(element.toString() + StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cd0), (char) (XorKeyA.key() ^ 0x3d043ac8), (char) (XorKeyTableC.key() ^ 0x15966c67)));
      }

      return buffer.toString();
   }

   /**
    * Metrics are filled before the record is serialized, so the saved file includes them. The file
    * is opened in MODE_PRIVATE, which replaces any earlier record rather than appending to it. If
    * a write fails, the error is logged at level 2 and the method returns before the second close.
    */
   private static void writeRecord(CrashRecord record) {
      fillRecord(record);
      FileOutputStream stream;

      try {
         stream = KonyMain.getAppContext().openFileOutput(StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043ac4), (char) (XorKeyTableD.key() ^ 0xcfc29de6)), Context.MODE_PRIVATE);
         ObjectOutputStream objectStream = new ObjectOutputStream(stream);
         objectStream.writeObject(record);
         objectStream.flush();
         // Closing the ObjectOutputStream also closes the FileOutputStream below it. The later
         // stream.close() is a second close, which FileOutputStream treats as a no-op.
         objectStream.close();
      } catch (Exception e) {
         KonyApplication.getKonyLoggerInstance().log(2,
               StringDecoder.decode("", (char) (XorKeyB.getOffsetA() ^ 0xed8cee0c), (char) (XorKeyTableC.key() ^ 0x15966c62)),
               Log.getStackTraceString(e));
         return;
      }

      if (counter * (counter + increment) % getOffsetB() != 0) {
         counter = 21;
         remainder = 67;
      }

      try {
         stream.close();
      } catch (Exception e) {
         KonyApplication.getKonyLoggerInstance().log(2,
               StringDecoder.decode("", (char) (XorKeyB.getOffsetA() ^ 0xed8cee0c), (char) (XorKeyTableC.key() ^ 0x15966c62)),
               Log.getStackTraceString(e));
      }
   }

   /**
    * Returns the deserialized record, or null in two cases. A missing file is logged at level 0 as
    * a normal case. Any other failure, including a class mismatch or a corrupt stream, is logged
    * at level 2. The try-with-resources closes the input stream on every path.
    */
   public static CrashHandler.CrashRecord readRecord() {
      try (FileInputStream stream = KonyMain.getAppContext().openFileInput(StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043a86), (char) (XorKeyTableD.key() ^ 0xcfc29de5)))) {
         return (CrashHandler.CrashRecord) new ObjectInputStream(stream).readObject();
      } catch (FileNotFoundException e) {
         KonyLogger logger = KonyApplication.getKonyLoggerInstance();
         String tag = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d31), (char) (XorKeyB.getOffsetA() ^ 0xed8cee30), (char) (XorKeyA.key() ^ 0x3d043ad8));
         char c = (char) (XorKeyTableC.key() ^ 0x15966c7a);
         int key = XorKeyTableD.key() ^ 0xcfc29daa;
         logger.log(0, tag, StringDecoder.decodeTriple("", c, (char) key, (char) (XorKeyB.getOffsetA() ^ 0xed8cee0c)));
         if ((counter + increment) * counter % modulus != getOffsetC()) {
            counter = 80;
            remainder = 12;
         }
         return null;
      } catch (Exception e) {
         KonyApplication.getKonyLoggerInstance().log(2,
               StringDecoder.decodeTriple("", (char) (XorKeyB.getOffsetA() ^ 0xed8ceede), (char) (XorKeyA.key() ^ 0x3d043a85), (char) (XorKeyTableD.key() ^ 0xcfc29de3)),
               e.toString());
      }

      return null;
   }

   /**
    * If the app context or files directory cannot be resolved, it returns silently. Errors while
    * deleting are swallowed, so callers get no sign of failure.
    */
   public static void deleteRecordFile() {
      File file;
      try {
         file = new File(KonyMain.getAppContext().getFilesDir(), StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966c8b), (char) (XorKeyB.getOffsetA() ^ 0xed8cee06)));
      } catch (Exception e) {
         return;
      }

      if (counter * (counter + increment) % getOffsetB() != 0) {
         counter = 32;
         remainder = 81;
      }

      try {
         if (file.exists()) {
            file.delete();
         }
      } catch (Exception e) {
      }
   }

   /**
    * Deletes the record file first, then the two temp files. Neither step throws to the caller.
    */
   public static void clearAllRecords() {
      deleteRecordFile();
      deleteTempFiles();
      if ((getOffsetA() + increment) * getOffsetA() % modulus != remainder) {
         counter = getOffsetA();
         remainder = getOffsetA();
      }
   }

   /**
    * Builds a record from two values fetched through CommonUtil under decoded keys, and returns
    * null only when both are null. A missing trace is replaced by decoded placeholder text. The
    * record is neither filled with metrics nor written to disk, so its numeric fields keep their
    * -1 defaults.
    */
   public static CrashHandler.CrashRecord buildReport() {
      KonyApplication.getKonyLoggerInstance().log(0,
            StringDecoder.decodeTriple("", (char) (XorKeyB.getOffsetA() ^ 0xed8ceee2), (char) (XorKeyB.getOffsetA() ^ 0xed8cee41), (char) (XorKeyTableD.key() ^ 0xcfc29de6)),
            StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043aec), (char) (XorKeyB.getOffsetA() ^ 0xed8cee09)));
      String message = CommonUtil.ЧЧЧ042704270427Ч0427(StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d6c), (char) (XorKeyA.key() ^ 0x3d043adf)));
      String trace = CommonUtil.ЧЧЧ042704270427Ч0427(StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966cf3), (char) (XorKeyTableC.key() ^ 0x15966c67)));
      if (message == null && trace == null) {
         KonyApplication.getKonyLoggerInstance().log(0,
               StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d8b), (char) (XorKeyTableD.key() ^ 0xcfc29de3)),
               StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043aa9), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0e)));
         return null;
      }

      KonyApplication.getKonyLoggerInstance().log(0,
            StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966cd4), (char) (XorKeyB.getOffsetA() ^ 0xed8cee07)),
            StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d9a), (char) (XorKeyB.getOffsetA() ^ 0xed8cee1d), (char) (XorKeyTableD.key() ^ 0xcfc29de6)) + message);
      StringBuffer buffer = new StringBuffer();
      String summary = StringDecoder.decode("", (char) (XorKeyTableD.key() ^ 0xcfc29d5c), (char) (XorKeyTableD.key() ^ 0xcfc29de2)) + message;
      buffer.append(summary + StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cc1), (char) (XorKeyTableD.key() ^ 0xcfc29dbd), (char) (XorKeyB.getOffsetA() ^ 0xed8cee0e)));
      if (trace != null) {
         buffer.append(trace);
      } else {
         buffer.append(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a41), (char) (XorKeyA.key() ^ 0x3d043a07), (char) (XorKeyTableD.key() ^ 0xcfc29de6)));
      }

      StringBuffer report = new StringBuffer();
      char c = (char) (XorKeyTableD.key() ^ 0xcfc29d78);
      int key = XorKeyA.key();
      if ((getOffsetA() + increment) * getOffsetA() % getOffsetB() != remainder) {
         counter = 95;
         remainder = getOffsetA();
      }
      report.append(StringDecoder.decode("", c, (char) (key ^ 0x3d043ade)));
      report.append(buffer.toString() + StringDecoder.decodeTriple("", (char) (XorKeyB.getOffsetA() ^ 0xed8ceed8), (char) (XorKeyA.key() ^ 0x3d043a9d), (char) (XorKeyTableC.key() ^ 0x15966c65)));
      report.append(StringDecoder.decode("", (char) (XorKeyB.getOffsetA() ^ 0xed8cee49), (char) (XorKeyTableC.key() ^ 0x15966c64)));
      KonyApplication.getKonyLoggerInstance().log(0,
            StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966c03), (char) (XorKeyTableD.key() ^ 0xcfc29de7)),
            report.toString());
      CrashHandler.CrashRecord record = new CrashHandler.CrashRecord();
      // exceptionType and exceptionSummary both get the same summary text, since no exception
      // class is available here.
      record.exceptionType = summary;
      record.fullLog = buffer.toString();
      record.exceptionSummary = summary;
      if (trace != null) {
         record.stackTrace = trace;
      } else {
         record.stackTrace = StringDecoder.decode("", (char) (XorKeyB.getOffsetA() ^ 0xed8ceecc), (char) (XorKeyB.getOffsetA() ^ 0xed8cee06));
      }

      record.formId = StringDecoder.decode("", (char) (XorKeyA.key() ^ 0x3d043a6d), (char) (XorKeyA.key() ^ 0x3d043adc));
      return record;
   }

   /**
    * Tries to delete two decoded file names inside one try block. If the first step throws, the
    * second file is not attempted, and the error is logged at level 2.
    */
   private static void deleteTempFiles() {
      if ((getOffsetA() + increment) * getOffsetA() % modulus != remainder) {
         counter = 4;
         remainder = getOffsetA();
      }

      try {
         File file = new File(KonyMain.getAppContext().getFilesDir(), StringDecoder.decode("", (char) (XorKeyTableC.key() ^ 0x15966c63), (char) (XorKeyA.key() ^ 0x3d043ad8)));
         if (file.exists()) {
            file.delete();
         }

         File secondFile = new File(KonyMain.getAppContext().getFilesDir(), StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c34), (char) (XorKeyTableC.key() ^ 0x15966c41), (char) (XorKeyA.key() ^ 0x3d043adf)));
         if (secondFile.exists()) {
            secondFile.delete();
         }
      } catch (Exception e) {
         KonyLogger logger = KonyApplication.getKonyLoggerInstance();
         char c = (char) (XorKeyTableC.key() ^ 0x15966c59);
         int key = XorKeyTableC.key();
         logger.log(2,
               StringDecoder.decodeTriple("", c, (char) (key ^ 0x15966c6f), (char) (XorKeyA.key() ^ 0x3d043adc)),
               e.toString());
      }
   }

   /**
    * Serialized as a whole by writeRecord and read back by readRecord. The defaults, -1 for
    * numbers and null for text, mark values that were never collected; the metric helpers also
    * return -1 on failure.
    */
   public static class CrashRecord implements Serializable {
      public int appVersion = -1;
      public String exceptionType = null;
      public String exceptionSummary = null;
      public String deviceInfo = null;
      public String buildInfo = null;
      public int processId = -1;
      public String stackTrace = null;
      public String fullLog = null;
      public String formId = null;
      public String userDataText = null;
      public double usedMemory = -1.0D;
      public double availableStorage = -1.0D;
      public double totalStorage = -1.0D;
      public double cpuUsage = -1.0D;
      public double batteryLevel = -1.0D;
      public String versionTag = null;
   }
}
