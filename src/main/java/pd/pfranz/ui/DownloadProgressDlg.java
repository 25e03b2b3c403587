package pd.pfranz.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import pd.pfranz.util.StreamUtil;
import pd.sgbeal.ui.UIUtils;

/**
 * Dialog that shows a download's progress and starts it on its own thread. The download reports
 * through progress(): a positive size moves the bar, 0 means completed and -1 means error.
 */
public class DownloadProgressDlg extends JDialog implements StreamUtil.ProgressNotifier, ActionListener
{
	public interface DoneNotifier
	{
		public void completed(int state,String msg);
	}
	static public final int DONE_COMPLETED = 0;
	static public final int DONE_CANCELLED = 1;
	static public final int DONE_ERROR = 2;

	DoneNotifier notifier;
	JProgressBar progress;
	JButton btn;
	boolean cancelled;
	byte[] bytes;
	Thread download;
	int status;
	String msg;

	public DownloadProgressDlg(Frame frame,String title,boolean modal,String url,String filename,boolean compress,long size,DoneNotifier notifier)
	{
		super(frame,title,modal);
		this.notifier = notifier;
		init(url,filename,size,compress);
	}
	protected void init(String url,String filename,long size,boolean compress)
	{
		// A bar exists only for a known size. The size is cast to int for the bar's range.
		if (size > 0)
			progress = new JProgressBar(0,(int)size);

		getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));

		if (progress != null)
			getContentPane().add(progress);

		btn = new JButton("Cancel");
		btn.addActionListener(this);
		// Closing the window is a cancel too.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { cancel(); }
		});
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		panel.add(btn);
		getContentPane().add(panel);
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension winSize = getSize();
		winSize.width = screenSize.width/3;
		setSize(winSize);
		UIUtils.centerDialog(this);

		// start download
		download = new Thread(new DownloadFile(url,filename,compress),"DownloadFile"+filename);
		download.start();

		show();  // if modal, blocks here until completed or cancelled.
	}
	public byte[] getBytes() { return bytes; }
	public int getStatus() { return status; }
	public String getMessage() { return msg; }
	public boolean isCancelled() { return cancelled; }
	public void progress(long size,String msg)
	{
		// progress() is called from the download thread, so the update is handed to the Swing
		// event thread.
		SwingUtilities.invokeLater(new UpdateProgress((int)size,msg));
	}
	public void actionPerformed(ActionEvent e) // someone hit cancel
	{
		cancel();
	}
	protected void kill()
	{
		btn.removeActionListener(this);
		btn = null;
		dispose();
	}
	public void cancel()
	{
		cancelled = true;
		// The status is set before the dialog is disposed, so a modal caller sees DONE_CANCELLED
		// once show() returns.
		status = DONE_CANCELLED;
		if (notifier != null)
			notifier.completed(DONE_CANCELLED,null);
		kill();
	}

	public class DownloadFile implements Runnable
	{
		String url;
		String filename;
		boolean compress;
		public DownloadFile(String url,String filename,boolean compress)
		{
			this.url = url;
			this.filename = filename;
			this.compress = compress;
		}
		public void run()
		{
			try
			{
				if (filename == null)
					bytes = StreamUtil.downloadUrl(url,DownloadProgressDlg.this);
				else
					StreamUtil.downloadUrl(url,filename,compress,DownloadProgressDlg.this);
			}
			catch(Throwable t)
			{
				t.printStackTrace();
				// A size of -1 makes UpdateProgress report DONE_ERROR, with the exception text as
				// the message.
				progress(-1,t.toString());
			}
		}
	}
	public class UpdateProgress implements Runnable
	{
		int size;
		String msg;
		public UpdateProgress(int size,String msg)
		{
			this.size = size;
			this.msg = msg;
		}
		public void run()
		{
			// 0 means finished and a negative size means failed. Both tell the notifier before
			// setting status and closing the dialog. After a cancel, the download's last signal is
			// not heard.
			if (cancelled)
				return;
			DownloadProgressDlg.this.msg = msg;
			if (size == 0)
			{
				// The download thread stores the bytes just after this signal; wait for it to end.
				try { download.join(); } catch (InterruptedException e) { }
				if (notifier != null)
					notifier.completed(DONE_COMPLETED,msg);

				status = DONE_COMPLETED;
				kill();
			}
			else if (size < 0)
			{
				if (notifier != null)
					notifier.completed(DONE_ERROR,msg);

				status = DONE_ERROR;
				kill();
			}
			else if (progress != null)
				progress.setValue(size);
		}
	}
}
