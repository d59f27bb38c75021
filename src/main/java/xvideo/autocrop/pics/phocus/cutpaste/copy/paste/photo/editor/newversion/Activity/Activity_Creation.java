/*
 * Shows saved pictures as a grid and also offers static helpers that decrypt a Base64 DES value.
 * loadPhotos lists every file in a DCIM subfolder named by a string resource, gives the paths to a
 * new PhotoGridAdapter and toggles a no-photo view. It runs on create and again on each resume.
 * Tapping a cell opens Activity_Share with that file's path.
 */
package xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.widget.AppCompatImageView;

import app.pixabay.load.PixabaySearchRequest;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class Activity_Creation extends Activity{

	public PhotoGridAdapter adapter;
	public GridView gridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cut_creation);

		findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		gridView = (GridView) findViewById(R.id.gridView1);
		loadPhotos();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadPhotos();
	}
	
	/**
	 * Each call replaces the adapter with a new one, so re-running on resume shows the folder's
	 * current files without duplicates; onCreate and the first onResume both call it, so the
	 * folder is listed twice on first show.
	 */
	public void loadPhotos(){
		
		adapter = new PhotoGridAdapter(this);
		gridView.setAdapter(adapter);
		
		try {
			
			File folder = new File(Environment.getExternalStorageDirectory()
					.toString() + "/DCIM", getResources().getString(R.string.address_file)
					+ "/");
			
			// listFiles returns null when the folder is missing or unreadable, so the loop throws,
			// the catch logs it and the empty adapter brings up the no-photo view. Every entry is
			// listed, subfolders included, in the order listFiles gives.
			for (File file : folder.listFiles()) {

				adapter.paths.add(file.getAbsolutePath());
			}

		} catch (Exception e1) {

			e1.printStackTrace();
		}

		try{
			if (adapter.paths.size() == 0) {

				findViewById(R.id.nophoto).setVisibility(View.VISIBLE);

			} else {

				findViewById(R.id.nophoto).setVisibility(View.GONE);
			}
		}catch(Exception e){}

	}

	/** The encrypted base address the menu hands over at start. */
	public static String appKey;

	public static void setAppKey(String key) {
		appKey = key;
	}

	/** The base address of an encrypted value, as decrypt gives it. */
	public static String getBaseUrl(String text) {
		return decrypt(text);
	}

	/**
	 * Builds a DES key from the UTF-8 bytes of PixabaySearchRequest.accountName, Base64-decodes
	 * the text and decrypts it with the provider's default DES mode and padding, returning the
	 * plaintext in the platform charset. DESKeySpec needs at least 8 key bytes. Each caught
	 * failure returns the input unchanged, so callers cannot tell it from a value that was never
	 * encrypted. Malformed Base64 throws IllegalArgumentException, which is not caught and reaches
	 * the caller.
	 */
	public static String decrypt(String text) {

		byte[] key = new byte[0];
		try {
			key = PixabaySearchRequest.accountName.getBytes("UTF8");

			String base64text = text;

			DESKeySpec keySpec = new DESKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey myDesKey = keyFactory.generateSecret(keySpec);

			byte[] encrText = Base64.decode(base64text, Base64.DEFAULT);

			Cipher myCipher = Cipher.getInstance("DES");
			myCipher.init(Cipher.DECRYPT_MODE, myDesKey);

			byte[] plainText = myCipher.doFinal(encrText);

			return new String(plainText);

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}

		return text;

	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// The home item uses Activity's default back handling through super, bypassing the
		// override below, so it finishes without starting the first screen.
		if (item.getItemId() == android.R.id.home) {
			super.onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed(){

		startActivity(new Intent(Activity_Creation.this,Act_Firstscreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		finish();
	}
	
	// Adapter for the saved photos grid
	public class PhotoGridAdapter extends BaseAdapter {

		public LayoutInflater inflater;
		public ArrayList<String> paths = new ArrayList<>();

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(int position, View view, ViewGroup viewGroup) {

			View itemView;
			// A new row is inflated on every call and the recycled view is ignored; this is what
			// the ViewHolder lint suppression covers.
			itemView = inflater.inflate(R.layout.items_grid, viewGroup, false);

			final AppCompatImageView photo = (AppCompatImageView) itemView.findViewById(R.id.imgItemBorder);
			
			// The listener keeps the position given at bind time. Rows are never reused, so it
			// always matches the path loaded below.
			photo.setOnClickListener(new ItemClickListener(position));

			Glide.with(Activity_Creation.this)
					.load(paths.get(position))
					.into(photo);
			
			return itemView;
		}

		public class ItemClickListener implements View.OnClickListener {

			public final int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View view) {

				Intent intent = new Intent().setClass(Activity_Creation.this, Activity_Share.class);
				// The absolute file path is parsed as a Uri with no scheme and sent as the
				// intent's data.
				intent.setData(Uri.parse(paths.get(position)));

				startActivity(intent);

			}
		}
	}
}
