/*
 * Presenter for the splash screen that prepares the local word database and then routes to the
 * guide, the level picker or the main screen. On attach, checkStartup either queues the encrypted
 * word import on a single-thread executor and seeds the stats and plan rows (first launch), or
 * runs the one-time schema upgrade and asks dataSupport for the word-download list. A 5-second
 * CountDownTimer with 1-second ticks updates the view's text. Its finish, a content click or
 * onResume all call skipSplash. The routed flag keeps routing to one run, and importQueued makes
 * routing wait behind the import on the same executor. routeToNextScreen also sets the static
 * DBManager table names that the rest of the app reads.
 */
package com.soltano.bang.presenter.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soltano.bang.model.bean.StartPageReponseBean;
import com.soltano.bang.model.bean.StartUpResponseBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.bean.WordDownloadReponseBean;
import com.soltano.bang.model.bean.WordPlan;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.WordStats6;
import com.soltano.bang.model.datacallback.SplashDataCallBack;
import com.soltano.bang.model.datasupport.SplashDataSupport;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.util.AesCrypto;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.presenter.viewaction.ActivityLifecycleAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.SplashView;
import com.soltano.bang.view.AppNavigator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.tablemanager.Connector;

public class SplashController extends BasePresenter
		implements SplashDataCallBack,ActivityLifecycleAction {
	private Context context;
	private SplashView viewCallback;
	public String adUrl;
	public Bundle startBundle;
	private SplashDataSupport dataSupport;
	/**
	 * Created only by startCountdown or setStartupResult and null until then, which is why every
	 * cancel checks for null first.
	 */
	private SplashCountDownTimer countDownTimer;
	private final int timeoutMillis = 5000;
	private final int tickMillis = 1000;
	private Runnable pendingTask;
	/**
	 * Makes skipSplash route and close at most once. detachCallBack also sets it, so a timer
	 * finish or resume after detaching does nothing.
	 */
	private boolean routed;
	/** Set when the first launch queues the word import; routing then waits for it. */
	private boolean importQueued;
	/**
	 * Has one thread, so tasks run in submission order. The import queued in checkStartup
	 * therefore finishes before the routing task that skipSplash submits starts.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public SplashController(Context context) {
		this.context = context;
	}

	/**
	 * Cancels the countdown, then routes once. Without a queued import it routes and closes on the
	 * caller's thread. Otherwise it queues behind the import and posts back to the main looper,
	 * because starting activities and closing the view belong on the main thread.
	 */
	private void skipSplash(){
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (routed) {
			return;
		}
		routed = true;
		if (!importQueued) {
			routeToNextScreen();
			viewCallback.close();
			return;
		}
		// 首次启动的单词导入排在 executor 上：路由前等它完成，选级别时才有词可算
		try {
			executor.submit(new Runnable() {
				@Override
				public void run() {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							routeToNextScreen();
							viewCallback.close();
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void attachCallBack(BaseCallBack mDataCallBack) {
		// The callback must be a SplashView. dataSupport must exist before checkStartup,
		// because its else branch calls onDestroy, which uses dataSupport.
		viewCallback = (SplashView) mDataCallBack;
		dataSupport = new SplashDataSupport(this);
		checkStartup();
	}

	@Override
	public void detachCallBack(BaseCallBack mDataCallBack) {
		// Setting routed here makes any later skipSplash call return before routing.
		routed = true;
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	public void onContentClick() {
		skipSplash();
	}

	/**
	 * dataSupport was built with this controller as its SplashDataCallBack, so the start-page
	 * response comes back through setStartPage.
	 */
	public void onAdShown() {
		dataSupport.getStartPage();
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override
	public void netError(int... error) {

	}

	@Override
	public void onBack() {
		view.dialPhone("");
		viewCallback.close();
	}

	/**
	 * Starts a new 5-second countdown whose finish calls skipSplash.
	 */
	public void startCountdown() {
		countDownTimer = new SplashCountDownTimer(timeoutMillis, tickMillis);
		countDownTimer.start();
	}

	/**
	 * Each resume calls skipSplash. Only the first call routes, because routed is then set.
	 */
	@Override
	public void onResume() {
		skipSplash();
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {

	}

	@Override
	public void onPause() {
		// Leaving the screen (the ad's page opens) stops the countdown, so nothing routes on behind it.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void onStop() {
		dataSupport.getStartPage();
	}

	/**
	 * Requests the word-download list, which setWordDownload handles. checkStartup also calls this
	 * directly on every launch after the first.
	 */
	@Override
	public void onDestroy() {
		dataSupport.getWordDownload();
	}

	/**
	 * First launch is detected by isInitWords being false. That flag is set as soon as the import
	 * is queued, not when it finishes. Setting DtUpgrade here means initDatabase's upgrade never
	 * runs on later launches of a fresh install. ReviewWordsTask is posted 2000 ms later.
	 */
	private void checkStartup(){
		if(!AppPreferences.getInstance(KJApplication.getInstance()).isInitWords()){
			executor.execute(new SplashDownloadTask(this));
			importQueued = true;
			AppPreferences.getInstance(KJApplication.getInstance()).setInitWords();
			initWordStats();
			AppPreferences.getInstance(KJApplication.getInstance()).setDtUpgrade();
			// new Handler() binds to the calling thread's Looper, so checkStartup has to run on a
			// thread that has one.
			new Handler().postDelayed(new ReviewWordsTask(this),2000l);
		}else{
			initDatabase();
			onDestroy();
		}
	}
	/**
	 * Runs once, guarded by isDtUpgrade. It adds the isfo and times columns to kj_word and
	 * kj_word6 when they are missing, seeds type-2 stats rows, runs upgradesql.txt and then sets
	 * the flag. The flag is set even when the script throws, since the catch only prints the
	 * error.
	 */
	private void initDatabase(){
		if(!AppPreferences.getInstance(KJApplication.getInstance()).isDtUpgrade()){
			if(!com.soltano.bang.model.db.DBManager.checkColumnExists("kj_word", "isfo")) {
				com.soltano.bang.model.db.DBManager.execSQL("ALTER TABLE kj_word ADD COLUMN  isfo integer");
			}
			if(!com.soltano.bang.model.db.DBManager.checkColumnExists("kj_word","times")){
				com.soltano.bang.model.db.DBManager.execSQL("ALTER TABLE kj_word ADD COLUMN  times integer");
			}
			if(!com.soltano.bang.model.db.DBManager.checkColumnExists("kj_word6", "isfo")) {
				com.soltano.bang.model.db.DBManager.execSQL("ALTER TABLE kj_word6 ADD COLUMN  isfo integer");
			}
			if(!com.soltano.bang.model.db.DBManager.checkColumnExists("kj_word6","times")){
				com.soltano.bang.model.db.DBManager.execSQL("ALTER TABLE kj_word6 ADD COLUMN  times integer");
			}
			// Each table gets two type-2 rows: one with currentgroupstate 1 and isreview 0, and
			// one with state 2 and isreview 1. These match the type-2 rows that initWordStats
			// writes on a first launch.
			WordStats stats=new WordStats();
			stats.setType(2);
			stats.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats.setEverycount("");
			stats.setGroupcount("");
			stats.setTodayrest("");
			stats.setCurrentgroup("1");
			stats.setCurrentgroupstate("1");
			stats.setLastgroupcount("");
			stats.setLastdate("");
			stats.setIsreview("0");
			stats.save();
			WordStats stats1=new WordStats();
			stats1.setType(2);
			stats1.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats1.setEverycount("");
			stats1.setGroupcount("");
			stats1.setTodayrest("");
			stats1.setCurrentgroup("1");
			stats1.setCurrentgroupstate("2");
			stats1.setLastgroupcount("");
			stats1.setLastdate("");
			stats1.setIsreview("1");
			stats1.save();

			WordStats6 stats2=new WordStats6();
			stats2.setType(2);
			stats2.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats2.setEverycount("");
			stats2.setGroupcount("");
			stats2.setTodayrest("");
			stats2.setCurrentgroup("1");
			stats2.setCurrentgroupstate("1");
			stats2.setLastgroupcount("");
			stats2.setLastdate("");
			stats2.setIsreview("0");
			stats2.save();
			WordStats6 stats3=new WordStats6();
			stats3.setType(2);
			stats3.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats3.setEverycount("");
			stats3.setGroupcount("");
			stats3.setTodayrest("");
			stats3.setCurrentgroup("1");
			stats3.setCurrentgroupstate("2");
			stats3.setLastgroupcount("");
			stats3.setLastdate("");
			stats3.setIsreview("1");
			stats3.save();

			try {
				String upsql= readAssetText("upgradesql.txt");

				executeSqlScript(upsql);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppPreferences.getInstance(KJApplication.getInstance()).setDtUpgrade();
		}
	}
	private void executeSqlScript(String upsql) {
		// statements in the script are separated by "$$"
		String code="[$][$]";
		// "$" is escaped because in a regex it anchors end of input. String.split drops trailing
		// empty pieces, so "A$$B$$" gives ["A","B"]. Since readAssetText removes line breaks,
		// statements can only be separated by $$.
		String[] sqls=upsql.split(code);
		// All statements share one transaction. If any execSQL throws, endTransaction runs without
		// setTransactionSuccessful, so every earlier statement is rolled back and the exception
		// propagates to the caller.
		Connector.getDatabase().beginTransaction();
		try {
			for(int i=0;i<sqls.length;i++){
				com.soltano.bang.model.db.DBManager.execSQL(sqls[i]);
			}
			Connector.getDatabase().setTransactionSuccessful();
		} finally {
			Connector.getDatabase().endTransaction();
		}
	}

	/**
	 * Decrypts with AesCrypto and runs the result through executeSqlScript. If decryption throws,
	 * the error is printed and script keeps its encrypted text, which is then executed unchanged.
	 */
	final void executeEncryptedSqlScript(String script){
		try {
			script = new AesCrypto().decrypt(script);
		} catch (Exception e) {
			e.printStackTrace();
		}
		executeSqlScript(script);
	}

	/**
	 * Concatenates lines with no separator, so a file holding "a", newline, "b" yields "ab". On
	 * any error it prints the exception and returns what was read so far, which is an empty string
	 * if the open failed.
	 */
	public String  readAssetText(String assetFileName){
		StringBuilder report=new StringBuilder();
		try {

			InputStreamReader dea=new InputStreamReader( KJApplication.getInstance().getResources().getAssets().open(assetFileName));
			BufferedReader bufferedReader = new BufferedReader(dea);
			String line = "";
			while ((line = bufferedReader.readLine()) != null){
				report.append(line);
			}
			dea.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return report.toString();
	}

	/**
	 * Guarded by isShowWords. It saves twelve stats rows: for WordStats and for WordStats6, each
	 * type 0, 1 and 2 once with currentgroupstate 1 and isreview 0, and once with state 2 and
	 * isreview 1. It then saves one WordPlan with ishe and etime "0" and sets the flag. Both
	 * tables take everygroupcount from WordStats.NUMBER.
	 */
	private void initWordStats(){
		if(!AppPreferences.getInstance(KJApplication.getInstance()).isShowWords()){
			WordStats stats=new WordStats();
			stats.setType(0);
			stats.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats.setEverycount("");
			stats.setGroupcount("");
			stats.setTodayrest("");
			stats.setCurrentgroup("1");
			stats.setCurrentgroupstate("1");
			stats.setLastgroupcount("");
			stats.setLastdate("");
			stats.setIsreview("0");
			stats.save();
			WordStats stats1=new WordStats();
			stats1.setType(1);
			stats1.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats1.setEverycount("");
			stats1.setGroupcount("");
			stats1.setTodayrest("");
			stats1.setCurrentgroup("1");
			stats1.setCurrentgroupstate("1");
			stats1.setLastgroupcount("");
			stats1.setLastdate("");
			stats1.setIsreview("0");
			stats1.save();
			WordStats stats2=new WordStats();
			stats2.setType(2);
			stats2.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats2.setEverycount("");
			stats2.setGroupcount("");
			stats2.setTodayrest("");
			stats2.setCurrentgroup("1");
			stats2.setCurrentgroupstate("1");
			stats2.setLastgroupcount("");
			stats2.setLastdate("");
			stats2.setIsreview("0");
			stats2.save();
			WordStats stats3=new WordStats();
			stats3.setType(0);
			stats3.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats3.setEverycount("");
			stats3.setGroupcount("");
			stats3.setTodayrest("");
			stats3.setCurrentgroup("1");
			stats3.setCurrentgroupstate("2");
			stats3.setLastgroupcount("");
			stats3.setLastdate("");
			stats3.setIsreview("1");
			stats3.save();
			WordStats stats4=new WordStats();
			stats4.setType(1);
			stats4.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats4.setEverycount("");
			stats4.setGroupcount("");
			stats4.setTodayrest("");
			stats4.setCurrentgroup("1");
			stats4.setCurrentgroupstate("2");
			stats4.setLastgroupcount("");
			stats4.setLastdate("");
			stats4.setIsreview("1");
			stats4.save();
			WordStats stats5=new WordStats();
			stats5.setType(2);
			stats5.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats5.setEverycount("");
			stats5.setGroupcount("");
			stats5.setTodayrest("");
			stats5.setCurrentgroup("1");
			stats5.setCurrentgroupstate("2");
			stats5.setLastgroupcount("");
			stats5.setLastdate("");
			stats5.setIsreview("1");
			stats5.save();
			WordStats6 stats6=new WordStats6();
			stats6.setType(0);
			stats6.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats6.setEverycount("");
			stats6.setGroupcount("");
			stats6.setTodayrest("");
			stats6.setCurrentgroup("1");
			stats6.setCurrentgroupstate("1");
			stats6.setLastgroupcount("");
			stats6.setLastdate("");
			stats6.setIsreview("0");
			stats6.save();
			WordStats6 stats7=new WordStats6();
			stats7.setType(1);
			stats7.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats7.setEverycount("");
			stats7.setGroupcount("");
			stats7.setTodayrest("");
			stats7.setCurrentgroup("1");
			stats7.setCurrentgroupstate("1");
			stats7.setLastgroupcount("");
			stats7.setLastdate("");
			stats7.setIsreview("0");
			stats7.save();
			WordStats6 stats8=new WordStats6();
			stats8.setType(2);
			stats8.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats8.setEverycount("");
			stats8.setGroupcount("");
			stats8.setTodayrest("");
			stats8.setCurrentgroup("1");
			stats8.setCurrentgroupstate("1");
			stats8.setLastgroupcount("");
			stats8.setLastdate("");
			stats8.setIsreview("0");
			stats8.save();
			WordStats6 stats9=new WordStats6();
			stats9.setType(0);
			stats9.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats9.setEverycount("");
			stats9.setGroupcount("");
			stats9.setTodayrest("");
			stats9.setCurrentgroup("1");
			stats9.setCurrentgroupstate("2");
			stats9.setLastgroupcount("");
			stats9.setLastdate("");
			stats9.setIsreview("1");
			stats9.save();
			WordStats6 stats10=new WordStats6();
			stats10.setType(1);
			stats10.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats10.setEverycount("");
			stats10.setGroupcount("");
			stats10.setTodayrest("");
			stats10.setCurrentgroup("1");
			stats10.setCurrentgroupstate("2");
			stats10.setLastgroupcount("");
			stats10.setLastdate("");
			stats10.setIsreview("1");
			stats10.save();
			WordStats6 stats11=new WordStats6();
			stats11.setType(2);
			stats11.setEverygroupcount(String.valueOf(WordStats.NUMBER));
			stats11.setEverycount("");
			stats11.setGroupcount("");
			stats11.setTodayrest("");
			stats11.setCurrentgroup("1");
			stats11.setCurrentgroupstate("2");
			stats11.setLastgroupcount("");
			stats11.setLastdate("");
			stats11.setIsreview("1");
			stats11.save();
			WordPlan plan=new WordPlan();
			plan.setIshe("0");
			plan.setEtime("0");
			plan.save();
			AppPreferences.getInstance(KJApplication.getInstance()).setShowWords();
		}
	}

	@Override
	public void setStartupResult(StartUpResponseBean bean) {
		// Starts the same 5-second countdown as startCountdown. The bean is not read.
		countDownTimer = new SplashCountDownTimer(timeoutMillis, tickMillis);
		countDownTimer.start();
	}

	@Override
	public void setUserInfoResponse(UserLoginResponseBean bean) {
		if (bean != null && bean.state > 0) {
			if (bean.res != null) {

			} else {
			}
		}
	}

	/**
	 * The ad image and its url are used only when state > 0 and ad.pic is non-empty. errmsg is
	 * toasted whenever it is non-empty, whatever the state.
	 */
	@Override
	public void setStartPage(StartPageReponseBean bean) {
		if (bean != null) {
			if (bean.res != null && bean.state > 0) {
				if (bean.res != null) {
					if (!TextUtils.isEmpty(bean.res.ip)) {

					}

					if (bean.res.ad != null && !TextUtils.isEmpty(bean.res.ad.pic)) {
						viewCallback.showAdImage(bean.res.ad.pic);
						adUrl = bean.res.ad.url;
					}
				}
			}
			if (!TextUtils.isEmpty(bean.errmsg)) {
				viewCallback.showToast(bean.errmsg);
			}
		}
	}

	@Override
	public void setWordDownload(WordDownloadReponseBean bean) {
		// Only the entry at index 1 is used, so the list must hold at least two items.
		if (bean != null && bean.state > 0 && bean.res != null && bean.res.list != null && bean.res.list.size() >= 2) {
			// A download starts only when the stored fmd5, trimmed, differs from the entry's. The
			// new fmd5 is saved right after the download starts, so the next launch with the same
			// file skips it.
			if (!AppPreferences.getInstance(KJApplication.getInstance()).getWordDownloadFmd5().trim().equals(bean.res.list.get(1).fmd5)) {
				SchemeRouter.downloadWords(bean.res.list.get(1).url);
				AppPreferences.getInstance(KJApplication.getInstance()).setWordDownloadFmd5(bean.res.list.get(1).fmd5);
			}
		}
	}
	/**
	 * If the app's version code exceeds the stored showGuide value, it stores the version and
	 * opens the guide. For example, stored 3 and version 4 opens the guide, and the next launch
	 * compares 4 with 4 and goes on. Otherwise it opens the level picker when the plan has no
	 * level, and the main screen when it has one.
	 */
	public void routeToNextScreen() {
		int showGuide = AppPreferences.getInstance(
				KJApplication.getInstance().getApplicationContext()).getShowGuide();
		if (view.getVersionCode() > showGuide) {
			AppPreferences.getInstance(
					KJApplication.getInstance().getApplicationContext()).setShowGuide(view.getVersionCode());
			AppPreferences.getInstance(KJApplication.getInstance()).setOverrideGuide(view.getVersionCode());
			if (AppPreferences.getInstance(KJApplication.getInstance()).getOverrideGuide() > 0) {
				view.startGuideActivity();
			} else {
				view.startGuideActivity();
			}
		} else {
			if (TextUtils.isEmpty(WordPlanTableManager.getWordPlan("level"))) {
				view.startWordLevelActivity();
			} else {
				LogUtil.debug("等级" + UserSession.getInstance().getUserInfo().getLevel());
				// select the word tables that belong to the chosen level
				if (!WordPlanTableManager.getWordPlan("level").trim().equals("CET4")) {
					com.soltano.bang.model.db.DBManager.KJ_WORD = "kj_word6";
					com.soltano.bang.model.db.DBManager.WORDSTATS = "wordstats6";
				} else {
					com.soltano.bang.model.db.DBManager.KJ_WORD = "kj_word";
					com.soltano.bang.model.db.DBManager.WORDSTATS = "wordstats";
				}
				if(startBundle != null){
					view.startMainActivity(startBundle);
				}else{
					view.startMainActivity( null);
				}
			}
		}
	}
	/**
	 * Ticks update the countdown text, and the finish routes through skipSplash.
	 */
	class SplashCountDownTimer extends CountDownTimer {
		public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture,countDownInterval);
		}
		@Override
		public void onFinish() {
			skipSplash();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 3999 ms remaining shows "3".
			viewCallback.setContentText(String.valueOf(millisUntilFinished / 1000));
		}
	}
}
