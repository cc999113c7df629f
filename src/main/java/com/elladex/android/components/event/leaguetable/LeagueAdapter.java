/*
 * Supplies the standings list with one row per team or player and a sticky header per league
 * group. Rows and headers share a ViewHolder, and setInfoToShow hides or widens columns for the
 * adapter's sport type once, when a view is first inflated. getHeaderId groups rows by league
 * name. When an item has no position of its own, getLeaguePosition numbers it within its group.
 */
package com.elladex.android.components.event.leaguetable;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.backend.models.enums.SportTypeEnum;
import com.elladex.backend.models.interfaces.ILeagueTable;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LeagueAdapter extends ArrayAdapter<ILeagueTable> implements StickyListHeadersAdapter, SectionIndexer {

  /**
   * Fixed at construction, so every view the adapter inflates gets the same column layout.
   */
  private SportTypeEnum type;

  public LeagueAdapter(Context context, SportTypeEnum type) {
    // getView inflates event_league_row itself, so the layout passed here is not used to build
    // rows.
    super(context, R.layout.event_league_row);
    this.type = type;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // Column visibility and widths are set only when a view is new. Recycled views keep them,
    // which is enough because type never changes.
    if (convertView == null) {
      convertView = View.inflate(getContext(), R.layout.event_league_row, null);

      viewHolder = new ViewHolder();
      viewHolder.position = (TextView)convertView.findViewById(R.id.league_position);
      viewHolder.name = (TextView)convertView.findViewById(R.id.league_name);
      viewHolder.played = (TextView)convertView.findViewById(R.id.league_played);
      viewHolder.wins = (TextView)convertView.findViewById(R.id.league_wins);
      viewHolder.draws = (TextView)convertView.findViewById(R.id.league_draws);
      viewHolder.losses = (TextView)convertView.findViewById(R.id.league_losses);
      viewHolder.goalDifference = (TextView)convertView.findViewById(R.id.league_goal_difference);
      viewHolder.points = (TextView)convertView.findViewById(R.id.league_points);
      viewHolder.country = (TextView)convertView.findViewById(R.id.league_country);

      setInfoToShow(viewHolder);

      convertView.setTag(viewHolder);
    }
    else {
      convertView.clearAnimation();
      viewHolder = (ViewHolder)convertView.getTag();
    }

    // An item's own position wins when it is above 0. Otherwise the rank within the group is
    // computed from list order.
    viewHolder.position.setText(String.valueOf(getItem(position).getPosition() > 0 ? getItem(position).getPosition() : getLeaguePosition(position)));
    viewHolder.name.setText(getItem(position).getName());
    viewHolder.points.setText(getItem(position).getPoints());
    viewHolder.country.setText(getItem(position).getCountry());
    viewHolder.played.setText(String.valueOf(getItem(position).getPlayed()));
    viewHolder.wins.setText(String.valueOf(getItem(position).getWins()));
    viewHolder.draws.setText(String.valueOf(getItem(position).getDraws()));
    viewHolder.losses.setText(String.valueOf(getItem(position).getLosses()));
    viewHolder.goalDifference.setText(String.valueOf(getItem(position).getGoalDifference()));

    return convertView;
  }

  /**
   * Determine the position of the team/player in their league.
   * @param position The index in the list
   * @return The position of the team in its league
   */
  private int getLeaguePosition(int position) {
    // Each call steps back one row until it reaches a header change or index 0, so the recursion
    // depth is the distance to the group's first row. For header ids A, A, A, B, B, this gives 1,
    // 2, 3, 1, 2.
    return position > 0 && getHeaderId(position) != getHeaderId(position - 1) ? 1 : position > 0 ? getLeaguePosition(position - 1) + 1 : position + 1;
  }

  /**
   * Rows and headers both use this holder. Only headers fill title.
   */
  static class ViewHolder {
    protected TextView position, name, points, country, played, wins, draws, losses, goalDifference, title;
  }

  /**
   * No section index is offered: getSections returns null and both lookups return 0.
   */
  @Override
  public Object[] getSections() {
    return null;
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    return 0;
  }

  @Override
  public int getSectionForPosition(int position) {
    return 0;
  }

  @Override
  public long getHeaderId(int position) {
    // Rows whose league names have equal hash codes share one header. Every item needs a non-null
    // league name here.
    return getItem(position).getLeagueName().hashCode();
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = View.inflate(getContext(), R.layout.event_league_header, null);

      viewHolder = new ViewHolder();
      viewHolder.title = (TextView)convertView.findViewById(R.id.title);
      viewHolder.position = (TextView)convertView.findViewById(R.id.league_position);
      viewHolder.name = (TextView)convertView.findViewById(R.id.league_name);
      viewHolder.played = (TextView)convertView.findViewById(R.id.league_played);
      viewHolder.wins = (TextView)convertView.findViewById(R.id.league_wins);
      viewHolder.draws = (TextView)convertView.findViewById(R.id.league_draws);
      viewHolder.losses = (TextView)convertView.findViewById(R.id.league_losses);
      viewHolder.goalDifference = (TextView)convertView.findViewById(R.id.league_goal_difference);
      viewHolder.points = (TextView)convertView.findViewById(R.id.league_points);
      viewHolder.country = (TextView)convertView.findViewById(R.id.league_country);

      // Titles are cut at the start, so the " - group name" suffix built by parseTeams stays
      // visible.
      viewHolder.title.setEllipsize(TextUtils.TruncateAt.START);
      setInfoToShow(viewHolder);
      // This must follow setInfoToShow, which makes country visible for golf and FORMULA1, so
      // headers never show a country column.
      viewHolder.country.setVisibility(View.GONE);

      convertView.setTag(viewHolder);
    }
    else {
      viewHolder = (ViewHolder)convertView.getTag();
    }

    viewHolder.played.setText(R.string.league_table_played);
    // Title ids of 0 leave the layout's own text in place. Only ids above 0 replace it.
    int resId = getItem(position).getPositionTitle();
    if(resId > 0) {
      viewHolder.position.setText(resId);
    }
    resId = getItem(position).getNameTitle();
    if(resId > 0) {
      viewHolder.name.setText(resId);
    }
    resId = getItem(position).getWinsTitle();
    if(resId > 0) {
      viewHolder.wins.setText(resId);
    }
    resId = getItem(position).getPointsTitle();
    if(resId > 0) {
      viewHolder.points.setText(resId);
    }
    viewHolder.draws.setText(R.string.league_table_draws);
    viewHolder.losses.setText(R.string.league_table_losses);
    viewHolder.goalDifference.setText(R.string.league_table_goal_difference);

    String title = getItem(position).getLeagueName();
    // A null or empty league name hides the title line.
    if(title != null && !title.isEmpty()) {
      viewHolder.title.setText(title);
      viewHolder.title.setVisibility(View.VISIBLE);
    } else {
      viewHolder.title.setVisibility(View.GONE);
    }

    return convertView;
  }

  /**
   * Used to control what cells we display for particular sport types
   */
  private void setInfoToShow(final ViewHolder viewHolder) {
    // With a null type, every column stays as the layout defines it.
    if (type != null) {
      switch (type) {
        case RUGBY_UNION:
        case RUGBY_LEAGUE: {
          viewHolder.goalDifference.setVisibility(View.GONE);
          break;
        }
        case TENNIS: {
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.position.getLayoutParams();
          // Converts 60dp to pixels for the screen density. At density 2.0, for example, the width
          // becomes 120px. This gives the rank title room.
          lp.width = (int) TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  60,
                  getContext().getResources().getDisplayMetrics()
          );
          viewHolder.position.setLayoutParams(lp);

          viewHolder.played.setVisibility(View.GONE);
          viewHolder.wins.setVisibility(View.GONE);
          viewHolder.draws.setVisibility(View.GONE);
          viewHolder.losses.setVisibility(View.GONE);
          viewHolder.goalDifference.setVisibility(View.GONE);
          break;
        }
        case GOLF: {
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.position.getLayoutParams();
          lp.width = (int) TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  50,
                  getContext().getResources().getDisplayMetrics()
          );
          viewHolder.position.setLayoutParams(lp);

          viewHolder.played.setVisibility(View.GONE);
          viewHolder.wins.setVisibility(View.GONE);
          viewHolder.draws.setVisibility(View.GONE);
          viewHolder.losses.setVisibility(View.GONE);
          viewHolder.goalDifference.setVisibility(View.GONE);
          // Golf keeps only position, name, points and country.
          viewHolder.country.setVisibility(View.VISIBLE);
          break;
        }
        case FORMULA1: {
          // Only FORMULA1 is handled here, so MOTORSPORT rows keep the default columns.
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.wins.getLayoutParams();
          lp.width = (int) TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  50,
                  getContext().getResources().getDisplayMetrics()
          );
          viewHolder.wins.setLayoutParams(lp);

          viewHolder.played.setVisibility(View.GONE);
          viewHolder.draws.setVisibility(View.GONE);
          viewHolder.losses.setVisibility(View.GONE);
          viewHolder.goalDifference.setVisibility(View.GONE);
          viewHolder.wins.setVisibility(View.VISIBLE);
          viewHolder.country.setVisibility(View.VISIBLE);
          break;
        }
        // Basketball shows wins and losses but hides points.
        case BASKETBALL: {
          viewHolder.played.setVisibility(View.GONE);
          viewHolder.draws.setVisibility(View.GONE);
          viewHolder.losses.setVisibility(View.VISIBLE);
          viewHolder.goalDifference.setVisibility(View.GONE);
          viewHolder.wins.setVisibility(View.VISIBLE);
          viewHolder.country.setVisibility(View.GONE);
          viewHolder.points.setVisibility(View.GONE);
          break;
        }
      }
    }
  }

}
