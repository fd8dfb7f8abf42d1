package com.cp.util;

import com.cp.util.log.Log;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * Runs shell commands through su and republishes progress and output lines to subscribers of
 * subject.
 */
public class ProcCmd extends Observable<String> implements Disposable, Emitter<String> {
   public String command = null;
   public Process process;
   public PublishSubject<String> subject = PublishSubject.create();

   public static void mkdirs(String folder) {
      try {
         ProcCmd procCmd = new ProcCmd();
         procCmd.sudo("mkdir -p " + folder);
      } catch (Exception e) {
         Log.d("ProcCmd","exception mkdirs " + e);
      }
   }

   public static void sudo(String command) throws Exception {
      // Runs the command and waits for it; a failure to start su is thrown to the caller.
      new ProcCmd(command).blockingLast();
   }

   public ProcCmd() {}

   public ProcCmd(String command) {
      this.command = command;
   }

   @Override
   public void dispose() {
      if (process != null) {
         process.destroy();
         process = null;
      }
   }

   @Override
   public boolean isDisposed() {
      // "Disposed" means no live process, so a new instance counts as disposed until sudoForResult
      // starts one.
      return process == null;
   }

   @Override
   public void onComplete() {
      subject.onComplete();
      // The process is only destroyed here when nobody is subscribed. Attached observers are left
      // to dispose it themselves.
      if (!subject.hasObservers()) {
         dispose();
      }
   }

   @Override
   public void onError(Throwable t) {
      subject.onError(t);
      if (!subject.hasObservers()) {
         dispose();
      }
   }

   @Override
   public void onNext(String s) {
      subject.onNext(s);
   }

   @Override
   public void subscribeActual(Observer<? super String> observer) {
      // The observer is attached first, so it gets the progress and output of the run.
      subject.subscribe(observer);
      sudoForResult(command);
   }

   public String sudoForResult(String command) {
      String result = "";
      DataOutputStream os = null;
      InputStream is = null;

      try {
         // stderr is merged into stdout, so reading one stream drains both pipes.
         process = new ProcessBuilder("su").redirectErrorStream(true).start();
         os = new DataOutputStream(process.getOutputStream());
         is = process.getInputStream();
         // The command goes to su's stdin. The following "exit" ends the shell so waitFor can
         // return.
         os.writeBytes(command + "\n");
         os.flush();
         onNext("Executed command: " + command);
         os.writeBytes("exit\n");
         os.flush();
         onNext("Reading response");
         // The output is read to its end before waiting: left unread, a full pipe would block su
         // and waitFor would never return.
         result = readStreamToString(is);
         onNext("Waiting for completion ");
         try {
            // An interrupt is only printed; the output has already been read.
            process.waitFor();
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         onNext(result);
         onComplete();
      } catch(IOException os_ex) {
         Log.d("ProcCmd","ProcCmd Exception " + os_ex);
         onError(os_ex);
      }
      finally {
         // Both streams are closed on success and on IOException. In the failure case result stays
         // "".
         closeOutputStream(os);
         closeInputStream(is);
      }

      return result;
   }

   public final void closeOutputStream(OutputStream os) {
      try {
         if (os != null) {
            os.close();
         }
      } catch (Throwable os_ign) {
         // ignore
      }
   }

   public final void closeInputStream(InputStream is) {
      try {
         if (is != null) {
            is.close();
         }
      } catch (Throwable is_ign) {
         // ignore
      }
   }

   @SneakyThrows
   public final String readStreamToString(final InputStream is) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int bytesRead;
      do {
         bytesRead = is.read(buffer);
         if (bytesRead == -1) {
            break;
         }
         baos.write(buffer, 0, bytesRead);
      } while (true);
      // The collected bytes are decoded as UTF-8.
      return baos.toString("UTF-8");
   }
}
