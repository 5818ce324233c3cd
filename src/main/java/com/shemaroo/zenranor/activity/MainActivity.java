/*
 * Shows the songs of one category and plays the one tapped. onCreate sets the service address and
 * refills the shared song list through UtilFunctions.categorywiseSongs. It then queues an empty
 * AsyncTask whose onPostExecute copies each title into the adapter. A tap passes the position to
 * SongService through PlayerConstants.SONG_NUMBER.
 */
package com.shemaroo.zenranor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.shemaroo.zenranor.R;
import com.zenranor.MediaItem;
import com.zenranor.PlayerConstants;
import com.zenranor.SongService;
import com.zenranor.UtilFunctions;

/**
 * The main screen: lists the songs of PlayerConstants.catID and plays the one tapped.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The adapter starts empty and is filled only in onPostExecute below.
        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.song_list);
        list.setAdapter(titles);
        list.setOnItemClickListener(this);
        // From Android 13 on, posting notifications needs this runtime permission, and nothing
        // here waits for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }

        // This must come before the fetch, because webservice builds each request URL from
        // PlayerConstants.webservice.
        PlayerConstants.webservice = getString(R.string.webservice);
        // categorywiseSongs only appends, so a screen opened again would list every song twice.
        UtilFunctions.listOfSongs.clear();
        PlayerConstants.SONGS_LIST = UtilFunctions.categorywiseSongs(PlayerConstants.catID, PlayerConstants.userId);
        // AsyncTask.execute runs one task after another, so this one ends after the fetch above.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }

            @Override
            protected void onPostExecute(Void none) {
                // Titles are added in list order, so a row's position is also its index in
                // SONGS_LIST, which onItemClick relies on.
                for (MediaItem song : PlayerConstants.SONGS_LIST) {
                    titles.add(song.getTitle());
                }
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // SongService.playSong reads this index. If the service already runs, startService only
        // calls onStartCommand again, which switches to the new song.
        PlayerConstants.SONG_NUMBER = position;
        startService(new Intent(this, SongService.class));
    }
}
