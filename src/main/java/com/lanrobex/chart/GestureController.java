/*
 * Turns touch gestures on the editor view into caret, selection and shape edits. onDown decides
 * what a drag will move and stores that choice in the view's activeHandle and draggedDrawable, and
 * in hitHandle and hitSide. The choice is the caret handle, a selection handle, or a handle of the
 * active shape. onScroll then moves the chosen item or scrolls the view, and handleTapUp commits a
 * shape change and ends the drag. Single taps go through selectAt, which places the caret or
 * starts an object drag. Tapping the unchanged caret opens the soft keyboard.
 */
package com.lanrobex.chart;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

final class GestureController implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
	
	/**
	 * Records which side of the opposite edge the touch began on. onDown sets it for the four
	 * mid-edge handles, and onScroll reads it to choose between resizing and flipping.
	 */
	enum HandleSide {
		AT_TOP,
		AT_BOTTOM,
		AT_LEFT,
		AT_RIGHT,
		UNKOWN,
	};
	
	/**
	 * Set true only after onSingleTapConfirmed requests the soft keyboard.
	 */
	protected boolean keyboardShown = false;

	/**
	 * The shape handle grabbed in onDown; None means no shape drag is under way. handleTapUp
	 * resets it after committing.
	 */
	protected ShapeHandle hitHandle = ShapeHandle.None;
	/**
	 * While false, onDown never hit-tests the active shape's handles.
	 */
	protected boolean allowHitShape = true;
	/**
	 * Cleared by onDown and set whenever onScroll scrolls the view. handleTapUp notifies the
	 * client only when it is set.
	 */
	protected boolean scrolledDuringDrag = false;

	/**
	 * Receives double-tap events from onDoubleTapEvent.
	 */
	protected TouchMode touchMode = TouchMode.DEFAULT;
	private HandleSide hitSide = HandleSide.UNKOWN;
	
	private final WordEditorView view;
	
	/**
	 * Placeholder tracker. Comparing activeShape with it tells whether a real shape is active, and
	 * selectAt resets activeShape to it.
	 */
	protected TrackerBase emptyShape = TrackerBase.NullTracker.getHandleSwitchMap();
	
	protected TrackerBase activeShape = emptyShape;
	
	GestureController(WordEditorView view) {
		this.view = view;
		this.touchMode = TouchMode.DEFAULT;
	}
	
	/**
	 * Each return of true keeps the gesture going, so later scroll and tap callbacks arrive; an
	 * empty document returns false instead.
	 */
	@Override
	public final boolean onDown(MotionEvent event) {
		scrolledDuringDrag = false;
		if (view.isDocumentEmpty()) {
			// Ignore taps while the document is empty.
			return false;
		}
		if (!view.canEdit()) {
			// Read-only: only scrolling is allowed.
			return true;
		}
		// Stops a running fling so that the new touch takes control of scrolling.
		if (!view.scroller.isFinished()) {
			view.scroller.abortAnimation();
		}
		view.activeHandle = null;
		// Adds the scroll offsets so the tap is in content coordinates, like the handle bounds.
		// For example, a touch at y 100 with scrollY 400 gives tapY 500.
		final int tapX = (int) (event.getX() + view.getScrollX());
		final int tapY = (int) (event.getY() + view.getScrollY());
		// Check order matters: the caret handle wins while the highlight is shown, selection
		// handles are tried only for a non-empty selection, and shape handles only when neither
		// applies.
		if (view.showHighlight && view.startHandle.getBounds().contains(tapX, tapY)) {
			Analytics.track("view-drag-cursor");
			// Cancels the pending highlightHider callback so the handle stays visible while it is
			// dragged.
			view.removeCallbacks(view.highlightHider);
			view.activeHandle = view.draggedDrawable = view.startHandle;
		}
		else if (view.getSelectionStart() != view.getSelectionEnd()) {
			if (view.bottomHandle.getBounds().contains(tapX, tapY)) {
				Analytics.track("view-drag-sel-start");
				view.activeHandle = view.draggedDrawable = view.bottomHandle;
			}
			else if (view.endHandle.getBounds().contains(tapX, tapY)) {
				Analytics.track("view-drag-sel-end");
				view.activeHandle = view.draggedDrawable = view.endHandle;
			}
		}
		else if (allowHitShape && emptyShape != activeShape && !activeShape.getBounds().isEmpty()) {
			Rect hitBound = activeShape.getBounds();
			Point[] points = activeShape.getHandlePoints();
			// Hit tolerance is a sixth of the shape's width; for example, a shape 120 px wide
			// gives 20 px.
			final int handleWidth =  hitBound.width() / 6;
			Analytics.track("view-drag-hitimage");
			hitHandle = ShapeHandle.findAt(points, tapX, tapY, handleWidth);

			if (hitHandle != ShapeHandle.None) {
				// A shape drag reuses cursorHandle as the dragged drawable. onScroll and
				// handleTapUp recognise a shape drag by this together with hitHandle.
				view.activeHandle = view.draggedDrawable = view.cursorHandle;
				
				Logger2.log(this, "onDown", "contains hitBound [%s] [%s]", hitHandle, hitBound.toString());
			}
            
            Point[] shapeRect = activeShape.getHandlePoints();
            
            if (hitHandle != ShapeHandle.None) {
            	// Each mirror is the handle point at the index the hit handle names. A negative
            	// index falls back to the tap point itself.
            	Point vertialMirror = null;
            	if (hitHandle.getVerticalMirror() >= 0) {
            		vertialMirror = shapeRect[hitHandle.getVerticalMirror()];
            	} else {
                    vertialMirror = new Point(tapX, tapY);
            	}

            	Point diagonalMirror = null;
            	if (hitHandle.getDiagonalMirror() >= 0) {
            		diagonalMirror = shapeRect[hitHandle.getDiagonalMirror()];
            	} else {
                    diagonalMirror = new Point(tapX, tapY);
            	}
            	
                // TopMid uses a strict < while BottomMid uses <=, so a tap exactly level with the
                // mirror counts as AT_BOTTOM for TopMid and AT_TOP for BottomMid.
                if (hitHandle == ShapeHandle.TopMid) {
                    // dragging either top or bottom
                    if(tapY < diagonalMirror.y) {
                    	 hitSide = HandleSide.AT_TOP;
                    } else {
                    	hitSide = HandleSide.AT_BOTTOM;
                    }
                } else if (hitHandle == ShapeHandle.BottomMid) {
                    // dragging either top or bottom
                    if(tapY <= diagonalMirror.y) {
                   	 hitSide = HandleSide.AT_TOP;
                    } else {
                   	hitSide = HandleSide.AT_BOTTOM;
                    }
                } else if (hitHandle == ShapeHandle.LeftMid) {
                    // The same rule applies to x against the vertical mirror: a tie gives AT_RIGHT
                    // for LeftMid and AT_LEFT for RightMid.
                    if (tapX < vertialMirror.x) {
                        hitSide = HandleSide.AT_LEFT;
                    } else {
                        hitSide = HandleSide.AT_RIGHT;
                    }
                } else if (hitHandle == ShapeHandle.RightMid) {
                    if (tapX <= vertialMirror.x) {
                    	hitSide = HandleSide.AT_LEFT;
                    } else {
                    	hitSide = HandleSide.AT_RIGHT;
                    }
                }
            }
		}
		
		return true;
	}

	/**
	 * The branches follow the drawable that onDown chose. Only the context-menu branch and the two
	 * ignored selection cases return before updateCursor.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
		final int e2X = (int) (e2.getX() + view.getScrollX());
		final int e2Y = (int) (e2.getY() + view.getScrollY());
		final ContextMenu wordContextMenu = view.getWordContextMenu();
		// The handle is re-centred on the finger. For example, centre (50,80) and touch (60,90)
		// give offset (-10,-10), so the bounds shift by +10,+10. The text is then sampled 2 px
		// above the handle's top edge.
		if (view.draggedDrawable == view.startHandle) {
			// Center the handle on the touch point
			final Rect bounds = view.draggedDrawable.copyBounds();
			final int offsetX = bounds.centerX() - e2X;
			final int offsetY = bounds.centerY() - e2Y;
			bounds.offset(-offsetX, -offsetY);
			view.draggedDrawable.setBounds(bounds);
			selectAt(bounds.centerX(), bounds.top - 2);
		}
		else if (view.draggedDrawable == view.bottomHandle) {
			// Y component clamped to stay above the end handle
			final Rect bounds = view.draggedDrawable.copyBounds();
			final int offsetX = bounds.centerX() - e2X;
			final int offsetY = bounds.centerY() - e2Y;
			bounds.offset(-offsetX, -offsetY);
			view.draggedDrawable.setBounds(bounds);
			final int x = bounds.centerX();
			// The start handle is sampled 2 px below its bottom, but no lower than 2 px above the
			// end handle's top. For example, bottom 300 and end-handle top 280 give y 278.
			int y = bounds.bottom + 2;
			final int minY = view.endHandle.getBounds().top - 2;
			y = Math.min(minY, y);
			int activeDragged = view.mainLayout.offsetAt(x, y, view.wordDoc, view.renderThread);
			int selectionEnd = view.getSelectionEnd();
			// An offset past the selection end only triggers a redraw and leaves the selection as
			// it was.
			if (selectionEnd < activeDragged) {
				// dragging an index past the end of the selection,
				// this situation is not currently handled.
				view.invalidate();
				return true;
			}
			view.selectRange(activeDragged, selectionEnd);
		}
		else if (view.draggedDrawable == view.endHandle) {
			// Y component clamped to stay below the start handle
			final Rect bounds = view.draggedDrawable.copyBounds();
			final int offsetX = bounds.centerX() - e2X;
			final int offsetY = bounds.centerY() - e2Y;
			bounds.offset(-offsetX, -offsetY);
			view.draggedDrawable.setBounds(bounds);
			final int x = bounds.centerX();
			// The end handle is sampled 2 px above its top, but no higher than 2 px below the
			// start handle's bottom. A point below the layout height snaps to the layout's end
			// offset.
			int y = bounds.top - 2;
			final int maxY = view.bottomHandle.getBounds().bottom + 2;
			y = Math.max(maxY, y);
			final int startDrag = view.getSelectionStart();
			int activeDrag;
			if (y > view.mainLayout.getHeight()) {
				activeDrag = view.mainLayout.getEndOffset();
			}
			else {
				activeDrag = view.mainLayout.offsetAt(x, y, view.wordDoc, view.renderThread);
			}
			if (activeDrag < startDrag) {
				// dragging an index before the start of the selection,
				// this situation is not currently handled.
				view.invalidate();
				return true;
			}
			view.selectRange(startDrag, activeDrag);
		}
		
		
		else if (view.draggedDrawable == view.cursorHandle && hitHandle != ShapeHandle.None) {
           	 	Point point1 = null;
           	 	int pointX = (int) (e2.getX() + view.getScrollX());
           	 	int pointY = (int) (e2.getY() + view.getScrollY());
           	 	final Rect hitBound = activeShape.getBounds();
           	 	Point[] shapeRect = activeShape.getHandlePoints();
           	 	if (hitHandle.isIndexed() && !hitBound.isEmpty()) {
	           	 	if (hitHandle.getVerticalMirror() >= 0) {
	            		point1 = shapeRect[hitHandle.getVerticalMirror()];
	            	} else {
	            		point1 = new Point(pointX, pointY);                 
	            	}
	
	            	Point point2 = null;
	            	if (hitHandle.getDiagonalMirror() >= 0) {
	            		point2 = shapeRect[hitHandle.getDiagonalMirror()];
	            	} else {
	                    point2 = new Point(pointX, pointY);
	            	}
	           	 	
	           	 	float h1 = GeometryUtils.distance(pointX, pointY, point1.x, point1.y);
	           	 	float h2 = GeometryUtils.distance(pointX, pointY, point2.x, point2.y);
	            	 	
                    view.cursorPoint.set(pointX, pointY);

	            		// The Center handle moves the shape by the negated scroll distance.
	            		// GestureDetector reports the distance as previous minus current position,
	            		// so negating it follows the finger. The caret is then collapsed at the
	            		// offset just above the cursor overlay.
	            		if (hitHandle == ShapeHandle.Center) {
	            			activeShape.move(-(int)distanceX, -(int)distanceY);
	            			view.invalidate();
		    				int y = view.cursorOverlay.getBounds().top - 2;
		    				int offset = view.offsetAt(pointX, y);
		    				view.selectRange(offset, offset);
	            		} else {
	            		// The rotation value is the touch angle around the centre minus the
	            		// handle's angle. For example, a touch at 90 degrees and a handle at 60
	            		// give 30, which is passed to setScale.
	            		if (hitHandle == ShapeHandle.Rotate) {
	            			 Point centerPoint = shapeRect[ShapeHandle.Center.getHorizontalMirror()];
	            			 Point rotatePoint = shapeRect[hitHandle.getHorizontalMirror()];

	            			 Point p = new Point(pointX, pointY);     		                 	
	            			 float touchAngle = GeometryUtils.angle(p, centerPoint);
	       		             float handleAngle = GeometryUtils.angle(rotatePoint, centerPoint);
	            			 activeShape.setScale(touchAngle - handleAngle);
	            		} else if (hitHandle == ShapeHandle.TopMid) {
	            			// While the finger stays on the side recorded in hitSide, the shape is
	            			// resized. Once it crosses the diagonal mirror's y, the shape flips
	            			// instead. For example, with AT_TOP and a mirror at y 400, pointY 350
	            			// resizes and 420 flips vertically.
	            			if(this.hitSide == HandleSide.AT_TOP) {
	            				if (pointY <= point2.y) {
	     		                	 activeShape.resize(hitHandle, (int)h1, (int)h2);
	     		                 } else {
	     		                	 activeShape.flipVertical(hitHandle, (int)h2);
	     		                 }
	            			} else if(this.hitSide == HandleSide.AT_BOTTOM) {
	            				if (pointY >= point2.y) {
	     		                	 activeShape.resize(hitHandle, (int)h1, (int)h2);
	     		                 } else {
	     		                	 activeShape.flipVertical(hitHandle, (int)h2);
	     		                 }
	            			}
	            		} else if (hitHandle == ShapeHandle.BottomMid) {
	            			if(this.hitSide == HandleSide.AT_TOP) {
	            				if (pointY <= point2.y) {
	     		                	 activeShape.resize(hitHandle, (int)h1, (int)h2);
	     		                 } else {
	     		                	 activeShape.flipVertical(hitHandle, (int)h2);
	     		                 }
	            			} else if(this.hitSide == HandleSide.AT_BOTTOM) {
	            				if (pointY >= point2.y) {
	     		                	 activeShape.resize(hitHandle, (int)h1, (int)h2);
	     		                 } else {
	     		                	 activeShape.flipVertical(hitHandle, (int)h2);
	     		                 }
	            			}
	            		} else if (hitHandle == ShapeHandle.LeftMid) {
		    		         // Left and right work the same way against the vertical mirror's x,
		    		         // flipping horizontally with h1 once the finger crosses.
		    		         if(this.hitSide == HandleSide.AT_LEFT) {
		    		        	 if (pointX > point1.x) {
			                		 activeShape.flipHorizontal(hitHandle, (int)h1);
			                	 } else {
			                		 activeShape.resize(hitHandle, (int)h1, (int)h2);
			                	 }
		    		         } else if(this.hitSide == HandleSide.AT_RIGHT) {
		    		        	 if (pointX < point1.x) {
			                		 activeShape.flipHorizontal(hitHandle, (int)h1);
			                	 } else {
			                		 activeShape.resize(hitHandle, (int)h1, (int)h2);
			                	 }
		    		         }
	            		} else if (hitHandle == ShapeHandle.RightMid) {
	            			if(this.hitSide == HandleSide.AT_LEFT) {
	            				if (pointX > point1.x) {
		                		 activeShape.flipHorizontal(hitHandle, (int)h1);
		                	 } else {
		                		 activeShape.resize(hitHandle, (int)h1, (int)h2);
		                	 }
	            			} else if(this.hitSide == HandleSide.AT_RIGHT) {
	            				if (pointX < point1.x) {
		                		 activeShape.flipHorizontal(hitHandle, (int)h1);
		                	 } else {
		                		 activeShape.resize(hitHandle, (int)h1, (int)h2);
		                	 }
	            			}
	            		} else {
		                	 activeShape.resize(hitHandle, (int)h1, (int)h2);
		                }	            			 
	            	// Only this path redraws here; the Center branch has already invalidated the
	            	// view.
	            	view.invalidate();	
	            		}
           	 	}
		}
		else if (wordContextMenu.isShowing() && wordContextMenu.getDrawRect().contains(e2X, e2Y)) {
			return true;
		}
		else {
			// Scrolls by the reported distances, truncated to whole pixels.
			final int nx = (int) distanceX;
			final int ny = (int) distanceY;
			view.scrollByDelta(nx, ny, true);
			scrolledDuringDrag = true;
		}
		view.updateCursor();
		return true;
	}
	
	/**
	 * Ends a drag. A shape drag commits according to its handle: layout for Center, commit for
	 * Rotate and apply for other indexed handles. Releasing a selection handle over a non-empty
	 * selection shows the menu. After that the cursor position is always reset.
	 */
	public final void handleTapUp() {
		Analytics.track("view-on-tapup");
		if (view.draggedDrawable == view.cursorHandle) {
            if (hitHandle == ShapeHandle.Center) {
                activeShape.layout();
            } else if (hitHandle == ShapeHandle.Rotate) {
                activeShape.commit();
            } else if(hitHandle.isIndexed()) {
                activeShape.apply();	
            }
			hitHandle = ShapeHandle.None;
			view.cancelDrag(false);
		}
		else if ((view.draggedDrawable == view.bottomHandle || view.draggedDrawable == view.endHandle) && !view.selection.isEmpty()) {
			// Show the menu for the selection.
			view.showSelectionMenu();
		}
		if (view.viewerCallbacks != null) {
			view.viewerCallbacks.viewScaleListener = false;
		}
		view.resetCursorPosition(true);
		// The client is notified only once a drag that scrolled has no fling still running.
		if (view.scroller.isFinished() && scrolledDuringDrag) {
			view.clientNotifier.notifyChanged();
		}
	}
	
	/**
	 * A read-only view consumes the tap, while a tap inside the context menu returns false and is
	 * not consumed. The selection is read before selectAt so that a tap on an unchanged collapsed
	 * caret can be detected and the keyboard shown.
	 */
	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent event) {
		if (!view.canEdit()) {
			return true;
		}
		Analytics.track("view-single-tap");
		view.requestFocus();
		final float x = event.getX() + view.getScrollX();
		final float y = event.getY() + view.getScrollY();
		ContextMenu menu = view.getWordContextMenu();
		if (menu.isShowing() && menu.getDrawRect().contains((int) x, (int) y)) {
			return false;
		}
		view.updateCursor();
		
		// Get current sel start / end
		int selStart = view.getSelectionStart();
		int selEnd = view.getSelectionEnd();
		
		selectAt(x, y);
		if (activeShape == emptyShape && selStart == selEnd) {
			int newStart = view.getSelectionStart();
			if (newStart == view.getSelectionEnd() && selStart == newStart) {
				// Tapping on the unchanged caret shows the soft keyboard.
				view.requestFocus();
				view.inputMethodManager.showSoftInput(view, 0);
				keyboardShown = true;
			}
		}
		
		return true;
	}
	
	/**
	 * Maps the point to a text offset and resets activeShape. For an inline node in an Inline-mode
	 * section, or for a floating node, it takes the character's first rectangle. A tap more than 2
	 * px inside its left and right edges starts an object or handle drag; otherwise the caret
	 * collapses there. For example, with left 100 and right 160, x 103 drags and x 101 places the
	 * caret. Other nodes always collapse the caret. When an inline or floating node yields no
	 * rectangle, or the inline node's section is not Inline, the selection is left as it was.
	 */
	private void selectAt(final float x, final float y) {
		final int activePos = view.mainLayout.offsetAt((int) x, (int) y, view.wordDoc, view.renderThread);
		activeShape = emptyShape;
		WordDocument wordDoc = view.wordDoc;
		DocNode node = wordDoc.getNode(activePos);
		if(node.isInline()) {
			DisplayMode displayMode = wordDoc.getTextSection(node.getSectionIndex()).getDisplayMode();
			if(displayMode == DisplayMode.Inline) {
				List<Rect> rects = new ArrayList<Rect>();
				TextRange range = new TextRange(activePos, activePos + 1);
				view.mainLayout.collectRects(range, rects, view.wordDoc, view.renderThread);
				if(!rects.isEmpty()) {
					Rect rect = rects.get(0);
					if(x > rect.left + 2 && x < rect.right - 2) {
						view.startObjectDrag(activePos, node, rect);
					} else {
						view.cancelDrag(false);
						view.selectRange(activePos, activePos);
					}
					return;
				}
			}
		} else if(node.isFloating()) {
			List<Rect> rects = new ArrayList<Rect>();
			TextRange range = new TextRange(activePos, activePos + 1);
			view.mainLayout.collectRects(range, rects, view.wordDoc, view.renderThread);
			if(!rects.isEmpty()) {
				Rect rect = rects.get(0);
				if(x > rect.left + 2 && x < rect.right - 2) {
					view.startHandleDrag(activePos, node, rect);
				} else {
					view.cancelDrag(false);
					view.selectRange(activePos, activePos);
				}
			}
		} else {
			view.cancelDrag(false);
			view.selectRange(activePos, activePos);
		}
	}
	
	/**
	 * Toggles the soft input instead of showing it, so a second call hides it again.
	 */
	final void showKeyboard() {
		view.requestFocus();
		view.inputMethodManager.toggleSoftInput(0, 0);
	}
	
	@Override
	public final boolean onDoubleTapEvent(final MotionEvent event) {
		if (!view.canEdit()) {
			return true;
		}
		// Double-tap events are handed to the current touch mode, only when the view is editable.
		touchMode.dispatch(event, view);
		return true;
	}
	
	@Override
	public final boolean onDoubleTap(final MotionEvent event) {
		return true;
	}
	
	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		// No fling starts while a handle is being dragged. Velocities are negated because the
		// scroll position moves opposite to the finger, and x is bounded by 0 and the maximum
		// while y is bounded by the minimum and maximum scroll.
		if (view.activeHandle != null) {
			return true;
		}
		view.fling(view.getScrollX(), view.getScrollY(), (int) -velocityX, (int) -velocityY, 0, view.getMaxScrollX(), view.getMinScrollY(),
				view.getMaxScrollY());
		view.invalidate();
		return true;
	}
	
	@Override
	public final void onLongPress(final MotionEvent e) {
	}
	
	@Override
	public final void onShowPress(final MotionEvent e) {
	}
	
	@Override
	public final boolean onSingleTapUp(final MotionEvent event) {
		return true;
	}
}
