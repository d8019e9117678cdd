package com.zy.cowa;

/**
 * Resource identifier constants.
 */
public final class R {

	public static final class styleable {
		/**
		 * Attributes that can be used with a ViewPagerIndicator. <p>Includes
		 * the following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ViewPagerIndicator_vpiCirclePageIndicatorStyle com.zy.cowa:vpiCirclePageIndicatorStyle}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 */
		public static final int[] ViewPagerIndicator = { 0x7f01003a };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#vpiCirclePageIndicatorStyle} attribute's
		 * value can be found in the {@link #ViewPagerIndicator} array.
		 * 
		 * @attr name com.zy.cowa:vpiCirclePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

		/**
		 * Attributes that can be used with a AspectKeptContainer. <p>Includes
		 * the following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #AspectKeptContainer_src com.zy.cowa:src}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #AspectKeptContainer_aspect com.zy.cowa:aspect}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #AspectKeptContainer_aspect
		 * @see #AspectKeptContainer_src
		 */
		public static final int[] AspectKeptContainer = { 0x7f010004,
				0x7f010005 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#aspect} attribute's value can be found in
		 * the {@link #AspectKeptContainer} array.
		 * 
		 * @attr name com.zy.cowa:aspect
		 */
		public static final int AspectKeptContainer_aspect = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#src} attribute's value can be found in the
		 * {@link #AspectKeptContainer} array.
		 * 
		 * @attr name com.zy.cowa:src
		 */
		public static final int AspectKeptContainer_src = 0;

		/**
		 * Attributes that can be used with a CircleImageView. <p>Includes the
		 * following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleImageView_border_width com.zy.cowa:border_width}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleImageView_border_color com.zy.cowa:border_color}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #CircleImageView_border_color
		 * @see #CircleImageView_border_width
		 */
		public static final int[] CircleImageView = { 0x7f010006, 0x7f010007 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#border_color} attribute's value can be
		 * found in the {@link #CircleImageView} array.
		 * 
		 * @attr name com.zy.cowa:border_color
		 */
		public static final int CircleImageView_border_color = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#border_width} attribute's value can be
		 * found in the {@link #CircleImageView} array.
		 * 
		 * @attr name com.zy.cowa:border_width
		 */
		public static final int CircleImageView_border_width = 0;

		/**
		 * Attributes that can be used with a CirclePageIndicator. <p>Includes
		 * the following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CirclePageIndicator_android_orientation com.zy.cowa:android_orientation}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CirclePageIndicator_centered com.zy.cowa:centered}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CirclePageIndicator_strokeWidth com.zy.cowa:strokeWidth}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CirclePageIndicator_fillColor com.zy.cowa:fillColor}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CirclePageIndicator_pageColor com.zy.cowa:pageColor}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CirclePageIndicator_radius com.zy.cowa:radius}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CirclePageIndicator_snap com.zy.cowa:snap}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CirclePageIndicator_strokeColor com.zy.cowa:strokeColor}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #CirclePageIndicator_android_orientation
		 * @see #CirclePageIndicator_centered
		 * @see #CirclePageIndicator_fillColor
		 * @see #CirclePageIndicator_pageColor
		 * @see #CirclePageIndicator_radius
		 * @see #CirclePageIndicator_snap
		 * @see #CirclePageIndicator_strokeColor
		 * @see #CirclePageIndicator_strokeWidth
		 */
		public static final int[] CirclePageIndicator = { 0x010100C4,
				0x7f010000, 0x7f010002, 0x7f010008, 0x7f010009, 0x7f01000a,
				0x7f01000b, 0x7f01000c };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#android_orientation}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name android:orientation
		 */
		public static final int CirclePageIndicator_android_orientation = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#centered} attribute's value can be found in
		 * the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.zy.cowa:centered
		 */
		public static final int CirclePageIndicator_centered = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#fillColor} attribute's value can be found
		 * in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.zy.cowa:fillColor
		 */
		public static final int CirclePageIndicator_fillColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#pageColor} attribute's value can be found
		 * in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.zy.cowa:pageColor
		 */
		public static final int CirclePageIndicator_pageColor = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#radius} attribute's value can be found in
		 * the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.zy.cowa:radius
		 */
		public static final int CirclePageIndicator_radius = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#snap} attribute's value can be found in the
		 * {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.zy.cowa:snap
		 */
		public static final int CirclePageIndicator_snap = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#strokeColor} attribute's value can be found
		 * in the {@link #CirclePageIndicator} array.
		 * 
		 */
		public static final int CirclePageIndicator_strokeColor = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#strokeWidth} attribute's value can be found
		 * in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.zy.cowa:strokeWidth
		 */
		public static final int CirclePageIndicator_strokeWidth = 2;

		/**
		 * Attributes that can be used with a DragSortListView. <p>Includes the
		 * following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_collapsed_height com.zy.cowa:collapsed_height}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_drag_scroll_start com.zy.cowa:drag_scroll_start}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_max_drag_scroll_speed com.zy.cowa:max_drag_scroll_speed}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_float_background_color com.zy.cowa:float_background_color}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_remove_mode com.zy.cowa:remove_mode}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_track_drag_sort com.zy.cowa:track_drag_sort}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_float_alpha com.zy.cowa:float_alpha}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_slide_shuffle_speed com.zy.cowa:slide_shuffle_speed}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_remove_animation_duration com.zy.cowa:remove_animation_duration}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_drop_animation_duration com.zy.cowa:drop_animation_duration}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_drag_enabled com.zy.cowa:drag_enabled}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_sort_enabled com.zy.cowa:sort_enabled}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_remove_enabled com.zy.cowa:remove_enabled}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_drag_start_mode com.zy.cowa:drag_start_mode}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_drag_handle_id com.zy.cowa:drag_handle_id}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_fling_handle_id com.zy.cowa:fling_handle_id}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_click_remove_id com.zy.cowa:click_remove_id}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #DragSortListView_use_default_controller com.zy.cowa:use_default_controller}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #DragSortListView_click_remove_id
		 * @see #DragSortListView_collapsed_height
		 * @see #DragSortListView_drag_enabled
		 * @see #DragSortListView_drag_handle_id
		 * @see #DragSortListView_drag_scroll_start
		 * @see #DragSortListView_drag_start_mode
		 * @see #DragSortListView_drop_animation_duration
		 * @see #DragSortListView_fling_handle_id
		 * @see #DragSortListView_float_alpha
		 * @see #DragSortListView_float_background_color
		 * @see #DragSortListView_max_drag_scroll_speed
		 * @see #DragSortListView_remove_animation_duration
		 * @see #DragSortListView_remove_enabled
		 * @see #DragSortListView_remove_mode
		 * @see #DragSortListView_slide_shuffle_speed
		 * @see #DragSortListView_sort_enabled
		 * @see #DragSortListView_track_drag_sort
		 * @see #DragSortListView_use_default_controller
		 */
		public static final int[] DragSortListView = { 0x7f01000d, 0x7f01000e,
				0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
				0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
				0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
				0x7f01001e };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#click_remove_id} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:click_remove_id
		 */
		public static final int DragSortListView_click_remove_id = 16;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#collapsed_height} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:collapsed_height
		 */
		public static final int DragSortListView_collapsed_height = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#drag_enabled} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:drag_enabled
		 */
		public static final int DragSortListView_drag_enabled = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#drag_handle_id} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:drag_handle_id
		 */
		public static final int DragSortListView_drag_handle_id = 14;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#drag_scroll_start} attribute's value can
		 * be found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:drag_scroll_start
		 */
		public static final int DragSortListView_drag_scroll_start = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#drag_start_mode} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:drag_start_mode
		 */
		public static final int DragSortListView_drag_start_mode = 13;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#drop_animation_duration} attribute's value
		 * can be found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:drop_animation_duration
		 */
		public static final int DragSortListView_drop_animation_duration = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#fling_handle_id} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:fling_handle_id
		 */
		public static final int DragSortListView_fling_handle_id = 15;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#float_alpha} attribute's value can be found
		 * in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:float_alpha
		 */
		public static final int DragSortListView_float_alpha = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#float_background_color} attribute's value
		 * can be found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:float_background_color
		 */
		public static final int DragSortListView_float_background_color = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#max_drag_scroll_speed} attribute's value
		 * can be found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:max_drag_scroll_speed
		 */
		public static final int DragSortListView_max_drag_scroll_speed = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#remove_animation_duration} attribute's
		 * value can be found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:remove_animation_duration
		 */
		public static final int DragSortListView_remove_animation_duration = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#remove_enabled} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:remove_enabled
		 */
		public static final int DragSortListView_remove_enabled = 12;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#remove_mode} attribute's value can be found
		 * in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:remove_mode
		 */
		public static final int DragSortListView_remove_mode = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#slide_shuffle_speed} attribute's value can
		 * be found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:slide_shuffle_speed
		 */
		public static final int DragSortListView_slide_shuffle_speed = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#sort_enabled} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:sort_enabled
		 */
		public static final int DragSortListView_sort_enabled = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#track_drag_sort} attribute's value can be
		 * found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:track_drag_sort
		 */
		public static final int DragSortListView_track_drag_sort = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#use_default_controller} attribute's value
		 * can be found in the {@link #DragSortListView} array.
		 * 
		 * @attr name com.zy.cowa:use_default_controller
		 */
		public static final int DragSortListView_use_default_controller = 17;

		/**
		 * Attributes that can be used with a GifView. <p>Includes the
		 * following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #GifView_bg com.zy.cowa:bg}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #GifView_rotate com.zy.cowa:rotate}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #GifView_bg
		 * @see #GifView_rotate
		 */
		public static final int[] GifView = { 0x7f01001f, 0x7f010020 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#bg} attribute's value can be found in the
		 * {@link #GifView} array.
		 * 
		 * @attr name com.zy.cowa:bg
		 */
		public static final int GifView_bg = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#rotate} attribute's value can be found in
		 * the {@link #GifView} array.
		 * 
		 * @attr name com.zy.cowa:rotate
		 */
		public static final int GifView_rotate = 1;

		/**
		 * Attributes that can be used with a HorizontalProgressBarWithNumber.
		 * <p>Includes the following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #HorizontalProgressBarWithNumber_progress_unreached_color com.zy.cowa:progress_unreached_color}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #HorizontalProgressBarWithNumber_progress_reached_color com.zy.cowa:progress_reached_color}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #HorizontalProgressBarWithNumber_progress_reached_bar_height com.zy.cowa:progress_reached_bar_height}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #HorizontalProgressBarWithNumber_progress_unreached_bar_height com.zy.cowa:progress_unreached_bar_height}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #HorizontalProgressBarWithNumber_progress_text_size com.zy.cowa:progress_text_size}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #HorizontalProgressBarWithNumber_progress_text_color com.zy.cowa:progress_text_color}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #HorizontalProgressBarWithNumber_progress_text_offset com.zy.cowa:progress_text_offset}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #HorizontalProgressBarWithNumber_progress_text_visibility com.zy.cowa:progress_text_visibility}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #HorizontalProgressBarWithNumber_progress_reached_bar_height
		 * @see #HorizontalProgressBarWithNumber_progress_reached_color
		 * @see #HorizontalProgressBarWithNumber_progress_text_color
		 * @see #HorizontalProgressBarWithNumber_progress_text_offset
		 * @see #HorizontalProgressBarWithNumber_progress_text_size
		 * @see #HorizontalProgressBarWithNumber_progress_text_visibility
		 * @see #HorizontalProgressBarWithNumber_progress_unreached_bar_height
		 * @see #HorizontalProgressBarWithNumber_progress_unreached_color
		 */
		public static final int[] HorizontalProgressBarWithNumber = {
				0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
				0x7f010026, 0x7f010027, 0x7f010028 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#progress_reached_bar_height} attribute's
		 * value can be found in the {@link #HorizontalProgressBarWithNumber}
		 * array.
		 * 
		 * @attr name com.zy.cowa:progress_reached_bar_height
		 */
		public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#progress_reached_color} attribute's value
		 * can be found in the {@link #HorizontalProgressBarWithNumber} array.
		 * 
		 * @attr name com.zy.cowa:progress_reached_color
		 */
		public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#progress_text_color} attribute's value can
		 * be found in the {@link #HorizontalProgressBarWithNumber} array.
		 * 
		 * @attr name com.zy.cowa:progress_text_color
		 */
		public static final int HorizontalProgressBarWithNumber_progress_text_color = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#progress_text_offset} attribute's value can
		 * be found in the {@link #HorizontalProgressBarWithNumber} array.
		 * 
		 * @attr name com.zy.cowa:progress_text_offset
		 */
		public static final int HorizontalProgressBarWithNumber_progress_text_offset = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#progress_text_size} attribute's value can
		 * be found in the {@link #HorizontalProgressBarWithNumber} array.
		 * 
		 * @attr name com.zy.cowa:progress_text_size
		 */
		public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#progress_text_visibility} attribute's value
		 * can be found in the {@link #HorizontalProgressBarWithNumber} array.
		 * 
		 * @attr name com.zy.cowa:progress_text_visibility
		 */
		public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#progress_unreached_bar_height} attribute's
		 * value can be found in the {@link #HorizontalProgressBarWithNumber}
		 * array.
		 * 
		 * @attr name com.zy.cowa:progress_unreached_bar_height
		 */
		public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#progress_unreached_color} attribute's value
		 * can be found in the {@link #HorizontalProgressBarWithNumber} array.
		 * 
		 * @attr name com.zy.cowa:progress_unreached_color
		 */
		public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0;

		/**
		 * Attributes that can be used with a JazzyViewPager. <p>Includes the
		 * following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #JazzyViewPager_style com.zy.cowa:style}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #JazzyViewPager_fadeJazzEnabled com.zy.cowa:fadeJazzEnabled}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #JazzyViewPager_outlineColor com.zy.cowa:outlineColor}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #JazzyViewPager_outlineEnabled com.zy.cowa:outlineEnabled}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #JazzyViewPager_fadeJazzEnabled
		 * @see #JazzyViewPager_outlineColor
		 * @see #JazzyViewPager_outlineEnabled
		 * @see #JazzyViewPager_style
		 */
		public static final int[] JazzyViewPager = { 0x7f010029, 0x7f01002a,
				0x7f01002b, 0x7f01002c };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#fadeJazzEnabled} attribute's value can be
		 * found in the {@link #JazzyViewPager} array.
		 * 
		 * @attr name com.zy.cowa:fadeJazzEnabled
		 */
		public static final int JazzyViewPager_fadeJazzEnabled = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#outlineColor} attribute's value can be
		 * found in the {@link #JazzyViewPager} array.
		 * 
		 * @attr name com.zy.cowa:outlineColor
		 */
		public static final int JazzyViewPager_outlineColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#outlineEnabled} attribute's value can be
		 * found in the {@link #JazzyViewPager} array.
		 * 
		 * @attr name com.zy.cowa:outlineEnabled
		 */
		public static final int JazzyViewPager_outlineEnabled = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#style} attribute's value can be found in
		 * the {@link #JazzyViewPager} array.
		 * 
		 * @attr name com.zy.cowa:style
		 */
		public static final int JazzyViewPager_style = 0;

		/**
		 * Attributes that can be used with a NumberPicker. <p>Includes the
		 * following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_normalTextColor com.zy.cowa:normalTextColor}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_normalTextSize com.zy.cowa:normalTextSize}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_selecredTextColor com.zy.cowa:selecredTextColor}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_selecredTextSize com.zy.cowa:selecredTextSize}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_unitHight com.zy.cowa:unitHight}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_itemNumber com.zy.cowa:itemNumber}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_lineColor com.zy.cowa:lineColor}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_maskHight com.zy.cowa:maskHight}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_noEmpty com.zy.cowa:noEmpty}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #NumberPicker_isEnable com.zy.cowa:isEnable}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #NumberPicker_isEnable
		 * @see #NumberPicker_itemNumber
		 * @see #NumberPicker_lineColor
		 * @see #NumberPicker_maskHight
		 * @see #NumberPicker_noEmpty
		 * @see #NumberPicker_normalTextColor
		 * @see #NumberPicker_normalTextSize
		 * @see #NumberPicker_selecredTextColor
		 * @see #NumberPicker_selecredTextSize
		 * @see #NumberPicker_unitHight
		 */
		public static final int[] NumberPicker = { 0x7f01002d, 0x7f01002e,
				0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
				0x7f010034, 0x7f010035, 0x7f010036 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#isEnable} attribute's value can be found in
		 * the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:isEnable
		 */
		public static final int NumberPicker_isEnable = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#itemNumber} attribute's value can be found
		 * in the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:itemNumber
		 */
		public static final int NumberPicker_itemNumber = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#lineColor} attribute's value can be found
		 * in the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:lineColor
		 */
		public static final int NumberPicker_lineColor = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#maskHight} attribute's value can be found
		 * in the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:maskHight
		 */
		public static final int NumberPicker_maskHight = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#noEmpty} attribute's value can be found in
		 * the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:noEmpty
		 */
		public static final int NumberPicker_noEmpty = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#normalTextColor} attribute's value can be
		 * found in the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:normalTextColor
		 */
		public static final int NumberPicker_normalTextColor = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#normalTextSize} attribute's value can be
		 * found in the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:normalTextSize
		 */
		public static final int NumberPicker_normalTextSize = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#selecredTextColor} attribute's value can be
		 * found in the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:selecredTextColor
		 */
		public static final int NumberPicker_selecredTextColor = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#selecredTextSize} attribute's value can be
		 * found in the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:selecredTextSize
		 */
		public static final int NumberPicker_selecredTextSize = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#unitHight} attribute's value can be found
		 * in the {@link #NumberPicker} array.
		 * 
		 * @attr name com.zy.cowa:unitHight
		 */
		public static final int NumberPicker_unitHight = 4;

		/**
		 * Attributes that can be used with a RatioLinearLayout. <p>Includes the
		 * following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #RatioLinearLayout_awidth com.zy.cowa:awidth}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #RatioLinearLayout_aheight com.zy.cowa:aheight}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #RatioLinearLayout_acalcheight com.zy.cowa:acalcheight}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #RatioLinearLayout_acalcheight
		 * @see #RatioLinearLayout_aheight
		 * @see #RatioLinearLayout_awidth
		 */
		public static final int[] RatioLinearLayout = { 0x7f010037, 0x7f010038,
				0x7f010039 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#acalcheight} attribute's value can be found
		 * in the {@link #RatioLinearLayout} array.
		 * 
		 * @attr name com.zy.cowa:acalcheight
		 */
		public static final int RatioLinearLayout_acalcheight = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#aheight} attribute's value can be found in
		 * the {@link #RatioLinearLayout} array.
		 * 
		 * @attr name com.zy.cowa:aheight
		 */
		public static final int RatioLinearLayout_aheight = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#awidth} attribute's value can be found in
		 * the {@link #RatioLinearLayout} array.
		 * 
		 * @attr name com.zy.cowa:awidth
		 */
		public static final int RatioLinearLayout_awidth = 0;

		/**
		 * Attributes that can be used with a swipelistviewstyle. <p>Includes
		 * the following attributes:</p> <table>
		 * <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #swipelistviewstyle_right_width com.zy.cowa:right_width}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #swipelistviewstyle_right_width
		 */
		public static final int[] swipelistviewstyle = { 0x7f01003b };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.zy.cowa.R.attr#right_width} attribute's value can be found
		 * in the {@link #swipelistviewstyle} array.
		 * 
		 * @attr name com.zy.cowa:right_width
		 */
		public static final int swipelistviewstyle_right_width = 0;
	};

	public static final class style {
		public static final int AnimBottom = 0x7f080001;
		public static final int AnimHead = 0x7f080002;
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080003;
		public static final int ContentOverlay = 0x7f080004;
		public static final int ImageScale = 0x7f080005;
		public static final int InquirerDialogTheme = 0x7f080006;
		public static final int InquirerSMSTheme = 0x7f080007;
		public static final int MyDialogStyleBottom = 0x7f080008;
		public static final int NavButtonText = 0x7f080009;
		public static final int NoTitleDialog = 0x7f08000a;
		public static final int ProcessRejectDialog = 0x7f08000b;
		public static final int ProgressBar_Mini = 0x7f08000c;
		public static final int Theme_AppStartLoad = 0x7f08000d;
		public static final int Theme_CustomTheme = 0x7f08000e;
		public static final int Theme_RecordDialog = 0x7f080010;
		public static final int Theme_Special = 0x7f08000f;
		public static final int TitleText = 0x7f080011;
		public static final int app_list_title = 0x7f080012;
		public static final int black10 = 0x7f080013;
		public static final int black12 =0x7f080014;
		public static final int black13 = 0x7f080015;
		public static final int black15 = 0x7f080016;
		public static final int black15_cu = 0x7f080017;
		public static final int black15_setting = 0x7f080018;
		public static final int black16 = 0x7f080019;
		public static final int black18 = 0x7f08001a;
		public static final int black20 =0x7f08001b;
		public static final int black20_cu =0x7f08001c;
		public static final int black_14_text = 0x7f08001d;
		public static final int black_18_text =0x7f08001e;
		public static final int blue_text = 0x7f08001f;
		public static final int body_progressbar_style = 0x7f080020;
		public static final int btn_text = 0x7f080021;
		public static final int button = 0x7f080022;
		public static final int button_round_blue = 0x7f080023;
		public static final int chat_content_date_style = 0x7f080024;
		public static final int chat_text_date_style = 0x7f080025;
		public static final int chat_text_name_style = 0x7f080026;
		public static final int chat_text_system_style = 0x7f080027;
		public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f080028;
		public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f080029;
		public static final int continue_text = 0x7f08002a;
		public static final int customRatingBar = 0x7f08002b;
		public static final int darkgray15 = 0x7f08002c;
		public static final int dateStyle = 0x7f08002d;
		public static final int dialog = 0x7f08002e;
		public static final int edittext_student_score = 0x7f08002f;
		public static final int feedback_text = 0x7f080030;
		public static final int feedback_text_blue = 0x7f080031;
		public static final int font_16 = 0x7f080032;
		public static final int font_center = 0x7f080033;
		public static final int font_levelinfo = 0x7f080034;
		public static final int font_shareitem_name = 0x7f080035;
		public static final int gray12 = 0x7f080036;
		public static final int gray13 = 0x7f080037;
		public static final int gray15 = 0x7f080038;
		public static final int gray18 = 0x7f080039;
		public static final int gray20 = 0x7f08003a;
		public static final int gray8 = 0x7f08003b;
		public static final int grid_view_style = 0x7f08003c;
		public static final int head_title = 0x7f08003d;
		public static final int input_text = 0x7f08003e;
		public static final int itemWeekTxtStyle = 0x7f08003f;
		public static final int left14 = 0x7f080040;
		public static final int list_style = 0x7f080041;
		public static final int list_view_style = 0x7f080042;
		public static final int list_view_style_net = 0x7f080043;
		public static final int listview_dialogue_style = 0x7f080044;
		public static final int listview_style = 0x7f080045;
		public static final int listview_subject_class_style = 0x7f080046;
		public static final int main_tab_bottom = 0x7f080047;
		public static final int myCheckBox = 0x7f080048;
		public static final int myDialogTheme = 0x7f080049;
		public static final int mystyle = 0x7f08004a;
		public static final int pro_login_small_tips = 0x7f08004b;
		public static final int pro_login_tips = 0x7f08004c;
		public static final int red18 = 0x7f08004d;
		public static final int right14 = 0x7f08004e;
		public static final int schedule_text1_14 = 0x7f08004f;
		public static final int schedule_text_14 = 0x7f080050;
		public static final int star_RatingBar = 0x7f080051;
		public static final int text_style = 0x7f080052;
		public static final int txt_app_title_style = 0x7f080053;
		public static final int weekTxtStyle = 0x7f080054;
		public static final int white10 = 0x7f080055;
		public static final int white12 = 0x7f080056;
		public static final int white13 = 0x7f080057;
		public static final int white15 = 0x7f080058;
		public static final int white18 = 0x7f080059;
		public static final int white18_bold = 0x7f08005a;
		public static final int white20 = 0x7f08005b;
		public static final int white20_bold = 0x7f08005c;
		public static final int white8 = 0x7f08005d;
	};

	public static final class string {
		public static final int ALL_APPLICATION = 0x7f070003;
		public static final int AM = 0x7f070004;
		public static final int AboutActivity = 0x7f070005;
		public static final int ApplyAccountActivity = 0x7f070006;
		public static final int ChangePasswordActivity = 0x7f070007;
		public static final int CheckWorkActivity = 0x7f070008;
		public static final int ContinueStudentActivity = 0x7f070009;
		public static final int ContinueStudyActivity = 0x7f07000a;
		public static final int ContinueStudySelectActivity = 0x7f07000b;
		public static final int ContinueStudyVipActivity = 0x7f07000c;
		public static final int ContinueVipStudentActivity = 0x7f07000d;
		public static final int CourseFeedbackActivity = 0x7f07000e;
		public static final int CourseFeedbackDetailActivity = 0x7f07000f;
		public static final int CourseOneWeekActivity = 0x7f070010;
		public static final int CourseSubjectActivity = 0x7f070011;
		public static final int CourseThreeClassActivity = 0x7f070012;
		public static final int CourseTwoDayActivity = 0x7f070013;
		public static final int CropPhotoActivity = 0x7f070014;
		public static final int DialogueActivity = 0x7f070015;
		public static final int FeedBackActivity = 0x7f070016;
		public static final int FreePhotoActivity = 0x7f070017;
		public static final int FreePhotoDetailActivity = 0x7f070018;
		public static final int GuideActivity = 0x7f070019;
		public static final int HelpActivity = 0x7f07001a;
		public static final int HistoryFeedbackActivity = 0x7f07001b;
		public static final int HomeConnectionActivity = 0x7f07001c;
		public static final int HomeworkCheckActivity = 0x7f07001d;
		public static final int HomeworkClassActivity = 0x7f07001e;
		public static final int HomeworkClassDetailActivity = 0x7f07001f;
		public static final int HomeworkDetailActivity = 0x7f070020;
		public static final int HomeworkHistoryActivity = 0x7f070021;
		public static final int HomeworkListActivity = 0x7f070022;
		public static final int HomeworkRemarkActivity = 0x7f070023;
		public static final int IndexActivity = 0x7f070024;
		public static final int LessionActivity = 0x7f070025;
		public static final int LoginActivity = 0x7f070026;
		public static final int MessageActivity = 0x7f070027;
		public static final int MoreActivity = 0x7f070028;
		public static final int NoticeActivity = 0x7f070029;
		public static final int NoticeDetailActivity = 0x7f07002a;
		public static final int PERSONAL_TODO = 0x7f07002b;
		public static final int PM = 0x7f07002c;
		public static final int PhotoSaveActivity = 0x7f07002d;
		public static final int PushActivity = 0x7f07002e;
		public static final int SessionActivity = 0x7f07002f;
		public static final int ShowImageActivity = 0x7f070030;
		public static final int StudentHistoryActivity = 0x7f070031;
		public static final int StudentInfoActivity = 0x7f070032;
		public static final int SubjectsClassActivity = 0x7f070033;
		public static final int TASK_CENTER = 0x7f070034;
		public static final int about_us = 0x7f070035;
		public static final int aboutus_version = 0x7f070036;
		public static final int account_public = 0x7f070037;
		public static final int account_public_already_attentioned = 0x7f070038;
		public static final int account_public_attention = 0x7f070039;
		public static final int account_public_cancel_attention = 0x7f07003a;
		public static final int account_public_not_attentioned = 0x7f07003b;
		public static final int acount_public_enable = 0x7f07003c;
		public static final int acount_public_not_enable = 0x7f07003d;
		public static final int activity_addcontact_title = 0x7f07003e;
		public static final int activity_auditlist_title = 0x7f07003f;
		public static final int activity_auth_noperson_syn = 0x7f070040;
		public static final int activity_auth_person_count = 0x7f070041;
		public static final int activity_auth_tip_contact_autosyn = 0x7f070042;
		public static final int activity_auth_tip_contact_syn = 0x7f070043;
		public static final int activity_baidumap_location_faile = 0x7f070044;
		public static final int activity_baidumap_location_running = 0x7f070045;
		public static final int activity_blacklist_title = 0x7f070046;
		public static final int activity_chat2_tip_not_member_with_group = 0x7f070047;
		public static final int activity_chat_msg_empty = 0x7f070048;
		public static final int activity_chat_rec_flip_up_finger = 0x7f070049;
		public static final int activity_chat_rec_release_finger = 0x7f07004a;
		public static final int activity_chat_url_empty = 0x7f07004b;
		public static final int activity_chatpreviewp_title_showpic = 0x7f07004c;
		public static final int activity_chatpreviewpic_pic_not_found = 0x7f07004d;
		public static final int activity_chatpreviewpic_pic_save_success = 0x7f07004e;
		public static final int activity_chatset_title = 0x7f07004f;
		public static final int activity_choose_photo = 0x7f070050;
		public static final int activity_collectdetail_title = 0x7f070051;
		public static final int activity_collectedit_title = 0x7f070052;
		public static final int activity_contactdetail_title = 0x7f070053;
		public static final int activity_contactgroup_title = 0x7f070054;
		public static final int activity_create_near_group = 0x7f070055;
		public static final int activity_create_task_title = 0x7f070056;
		public static final int activity_domore_title = 0x7f070057;
		public static final int activity_findchat_search_key = 0x7f070058;
		public static final int activity_findchat_title = 0x7f070059;
		public static final int activity_frienddetail_title = 0x7f07005a;
		public static final int activity_friends_new_title = 0x7f07005b;
		public static final int activity_friendsearch_title = 0x7f07005c;
		public static final int activity_friendset_title = 0x7f07005d;
		public static final int activity_friendvalid_title = 0x7f07005e;
		public static final int activity_group_name_edit = 0x7f07005f;
		public static final int activity_helpandresponse_title = 0x7f070060;
		public static final int activity_history_title = 0x7f070061;
		public static final int activity_import_update_running = 0x7f070062;
		public static final int activity_locationoverlay_viewlocationdetail = 0x7f070063;
		public static final int activity_login_title = 0x7f070064;
		public static final int activity_messagecenterdetails_title = 0x7f070065;
		public static final int activity_messagecentersetting_title = 0x7f070066;
		public static final int activity_mnginfo_title = 0x7f070067;
		public static final int activity_mnginfo_update_not_need = 0x7f070068;
		public static final int activity_mutilchat_title = 0x7f070069;
		public static final int activity_near_group = 0x7f07006a;
		public static final int activity_near_m = 0x7f07006b;
		public static final int activity_notifysetting_title = 0x7f07006c;
		public static final int activity_personinfo_dept_name = 0x7f07006d;
		public static final int activity_personinfo_pic_save_faile = 0x7f07006e;
		public static final int activity_personinfo_title = 0x7f07006f;
		public static final int activity_personitem_tip_choose_sex = 0x7f070070;
		public static final int activity_personitem_tip_empty_name = 0x7f070071;
		public static final int activity_photo_preview = 0x7f070072;
		public static final int activity_privacy_title = 0x7f070073;
		public static final int activity_public_no_title = 0x7f070074;
		public static final int activity_saytochoose_title = 0x7f070075;
		public static final int activity_settingmain_title = 0x7f070076;
		public static final int activity_shark_group_title = 0x7f070077;
		public static final int activity_taskdetail_title = 0x7f070078;
		public static final int activity_tip_choose_update_person = 0x7f070079;
		public static final int activity_tip_syn_no_update = 0x7f07007a;
		public static final int add_star_person = 0x7f07007b;
		public static final int add_to_local_faile = 0x7f07007c;
		public static final int add_to_local_success = 0x7f07007d;
		public static final int administrator = 0x7f07007e;
		public static final int album_name = 0x7f07007f;
		public static final int album_pic_number = 0x7f070080;
		public static final int already_choose = 0x7f070081;
		public static final int already_down = 0x7f070082;
		public static final int already_syn_count = 0x7f070083;
		public static final int analyze_report = 0x7f070084;
		public static final int app_name = 0x7f070085;
		public static final int app_notifi_name = 0x7f070086;
		public static final int application = 0x7f070087;
		public static final int apply_account = 0x7f070088;
		public static final int appoint = 0x7f070089;
		public static final int around_1km = 0x7f07008a;
		public static final int around_200m = 0x7f07008b;
		public static final int around_300m = 0x7f07008c;
		public static final int around_3km = 0x7f07008d;
		public static final int around_500m = 0x7f07008e;
		public static final int audio_auto_play = 0x7f07008f;
		public static final int auth_success = 0x7f070090;
		public static final int authing = 0x7f070091;
		public static final int average_score_format = 0x7f070092;
		public static final int bind_sina = 0x7f070093;
		public static final int black_title = 0x7f070094;
		public static final int btn_send_with_notice = 0x7f070095;
		public static final int btn_send_with_txt = 0x7f070096;
		public static final int cache_clean_success = 0x7f070097;
		public static final int cache_cleaning = 0x7f070098;
		public static final int cancel = 0x7f070099;
		public static final int cancel_message_top = 0x7f07009a;
		public static final int cancel_task = 0x7f07009b;
		public static final int chat_add_camer = 0x7f07009c;
		public static final int chat_add_dynemoji = 0x7f07009d;
		public static final int chat_add_emojo = 0x7f07009e;
		public static final int chat_add_img = 0x7f07009f;
		public static final int chat_add_important = 0x7f0700a0;
		public static final int chat_add_location = 0x7f0700a1;
		public static final int chat_add_mulit_tle = 0x7f0700a2;
		public static final int chat_add_product = 0x7f0700a3;
		public static final int chat_add_security = 0x7f0700a4;
		public static final int chat_add_sms = 0x7f0700a5;
		public static final int chat_add_voice = 0x7f0700a6;
		public static final int chat_app_invite = 0x7f0700a7;
		public static final int chat_btn_talk = 0x7f0700a8;
		public static final int chat_clear = 0x7f0700a9;
		public static final int chat_confirm_resend_voice = 0x7f0700aa;
		public static final int chat_group = 0x7f0700ab;
		public static final int chat_important_click = 0x7f0700ac;
		public static final int chat_important_tip = 0x7f0700ad;
		public static final int chat_loading = 0x7f0700ae;
		public static final int chat_nearly = 0x7f0700af;
		public static final int chat_new = 0x7f0700b0;
		public static final int chat_new_msg = 0x7f0700b1;
		public static final int chat_read_tip = 0x7f0700b2;
		public static final int chat_readed_persons = 0x7f0700b3;
		public static final int chat_security_unread = 0x7f0700b4;
		public static final int chat_send = 0x7f0700b5;
		public static final int chat_set_btn_all_member = 0x7f0700b6;
		public static final int chat_set_clear = 0x7f0700b7;
		public static final int chat_set_group_audit = 0x7f0700b8;
		public static final int chat_set_group_name = 0x7f0700b9;
		public static final int chat_set_group_quit = 0x7f0700ba;
		public static final int chat_set_group_tip = 0x7f0700bb;
		public static final int chat_set_notify_new = 0x7f0700bc;
		public static final int chat_set_search = 0x7f0700bd;
		public static final int chat_status_readed = 0x7f0700be;
		public static final int chat_status_unread = 0x7f0700bf;
		public static final int chat_tip2 = 0x7f0700c0;
		public static final int chat_tip_from = 0x7f0700c1;
		public static final int chat_tip_important = 0x7f0700c2;
		public static final int chat_tip_next_msg = 0x7f0700c3;
		public static final int chat_tip_security_unread = 0x7f0700c4;
		public static final int chat_unread_persons = 0x7f0700c5;
		public static final int check_report = 0x7f0700c6;
		public static final int check_work = 0x7f0700c7;
		public static final int child_subject = 0x7f0700c8;
		public static final int choose = 0x7f0700c9;
		public static final int choose_pic_from_local = 0x7f0700ca;
		public static final int choose_range = 0x7f0700cb;
		public static final int city = 0x7f0700cc;
		public static final int clear_location_exit = 0x7f0700cd;
		public static final int clear_success = 0x7f0700ce;
		public static final int coin_exchange_application = 0x7f0700cf;
		public static final int coin_history = 0x7f0700d0;
		public static final int collect_failed = 0x7f0700d1;
		public static final int collect_succeed = 0x7f0700d2;
		public static final int colon = 0x7f0700d3;
		public static final int com_btn_cancel = 0x7f0700d4;
		public static final int com_btn_ok = 0x7f0700d5;
		public static final int com_sina_weibo_sdk_login = 0x7f070000;
		public static final int com_sina_weibo_sdk_login_with_weibo_account = 0x7f070001;
		public static final int com_sina_weibo_sdk_logout = 0x7f070002;
		public static final int come_from_who = 0x7f0700d6;
		public static final int comment_faile = 0x7f0700d7;
		public static final int comment_success = 0x7f0700d8;
		public static final int commit = 0x7f0700d9;
		public static final int commit_fail = 0x7f0700da;
		public static final int commit_fail_please_commit_again = 0x7f0700db;
		public static final int commit_successful = 0x7f0700dc;
		public static final int compare_safe_code_tips = 0x7f0700dd;
		public static final int comple_create = 0x7f0700de;
		public static final int confirm_call = 0x7f0700df;
		public static final int confirm_disband_group = 0x7f0700e0;
		public static final int confirm_favorite = 0x7f0700e1;
		public static final int confirm_mobile = 0x7f0700e2;
		public static final int confirm_quit_group = 0x7f0700e3;
		public static final int confirm_request_shark_group = 0x7f0700e4;
		public static final int confirm_resend_message = 0x7f0700e5;
		public static final int confirm_resend_type = 0x7f0700e6;
		public static final int confirm_send_sms = 0x7f0700e7;
		public static final int confirm_update_contact_org = 0x7f0700e8;
		public static final int confirm_update_contact_time = 0x7f0700e9;
		public static final int contact = 0x7f0700ea;
		public static final int contact_audit_agree = 0x7f0700eb;
		public static final int contact_audit_disagree = 0x7f0700ec;
		public static final int contact_choose_creat_chat = 0x7f0700ed;
		public static final int contact_company = 0x7f0700ee;
		public static final int contact_dept = 0x7f0700ef;
		public static final int contact_group_apply = 0x7f0700f0;
		public static final int contact_group_enter = 0x7f0700f1;
		public static final int contact_importing = 0x7f0700f2;
		public static final int contact_list = 0x7f0700f3;
		public static final int contact_list_add = 0x7f0700f4;
		public static final int contact_list_head_friend_new = 0x7f0700f5;
		public static final int contact_list_status_enable_not = 0x7f0700f6;
		public static final int contact_loading = 0x7f0700f7;
		public static final int contact_search_yun = 0x7f0700f8;
		public static final int contact_update_tip = 0x7f0700f9;
		public static final int contacts = 0x7f0700fa;
		public static final int contat_choose_import_tel = 0x7f0700fb;
		public static final int copy = 0x7f0700fc;
		public static final int copy_content = 0x7f0700fd;
		public static final int copy_link = 0x7f0700fe;
		public static final int copy_link_success = 0x7f0700ff;
		public static final int copy_right = 0x7f070100;
	};
}
