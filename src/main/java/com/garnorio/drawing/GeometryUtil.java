/*
 * Static geometry helpers, plus a routine that mixes the checksum stored in
 * CExtendedHorizontalScrollView. squaredDistance and transformPoints compute results from their
 * arguments. scrambleSeed changes shared state, and its effect depends on the starting checksum
 * and the pass count.
 */
package com.garnorio.drawing;

final class GeometryUtil
{

    final static double squaredDistance( double x1, double y1, double x2, double y2 )
    {
        // Skips the square root, so callers compare against squared thresholds; (0,0) to (3,4)
        // gives 25.
        return ( ( x1 - x2 ) * ( x1 - x2 ) ) + ( ( y1 - y2 ) * ( y1 - y2 ) );
    }

    final static void scrambleSeed( int pass )
    {
        // scrambles the shared checksum seed; division by zero is expected and handled below

        int coordinate = 33;
        // Each pass branches on i mod 29, and only residues 2, 3, 6, 15, 18, 19, 23, 24 and 26
        // change anything. coordinate carries over between passes, so every branch depends on the
        // ones before it.
        for( int i = 0; i < pass; ++i )
        {
            try
            {
                try
                {
                    switch( i % 29 )
                    {
                        case 18:
                        case 19:
                            CExtendedHorizontalScrollView.checksum += coordinate;
                            CExtendedHorizontalScrollView.checksum = Long.rotateLeft( CExtendedHorizontalScrollView.checksum, coordinate );
                            // When coordinate is a multiple of 19 the division throws
                            // ArithmeticException. The catch absorbs it, so the checksum changes
                            // already made on that pass remain while coordinate stays unchanged.
                            coordinate += 206 / ( coordinate % 19 ) + 3;
                            break;

                        case 6:
                            CExtendedHorizontalScrollView.checksum -= coordinate;
                            CExtendedHorizontalScrollView.checksum = Long.rotateLeft( CExtendedHorizontalScrollView.checksum, coordinate );
                            coordinate += 206 / ( coordinate % 19 ) + 1;
                            break;

                        case 15:
                            CExtendedHorizontalScrollView.checksum = Long.rotateLeft( CExtendedHorizontalScrollView.checksum, coordinate );
                            CExtendedHorizontalScrollView.checksum -= coordinate;
                            coordinate += 333 / ( coordinate % 23 ) + 1;
                            break;

                        case 2:
                            // The rotation uses coordinate before the increment. Starting from 33
                            // at pass 2, the checksum rotates by 33, coordinate becomes 34, and it
                            // then gains 456 / 15 = 30 to reach 64.
                            CExtendedHorizontalScrollView.checksum = Long.rotateLeft( CExtendedHorizontalScrollView.checksum, coordinate++ );
                            coordinate += 456 / ( coordinate % 19 );
                            break;

                        case 23:
                            --coordinate;
                            coordinate += 206 / ( coordinate % 19 ) + 7;
                            CExtendedHorizontalScrollView.checksum = Long.rotateLeft( CExtendedHorizontalScrollView.checksum, coordinate );
                            CExtendedHorizontalScrollView.checksum |= coordinate;
                            break;

                        case 24:
                            coordinate += 206 / ( coordinate % 19 ) + 7;
                            CExtendedHorizontalScrollView.checksum = Long.rotateLeft( CExtendedHorizontalScrollView.checksum, coordinate );
                            CExtendedHorizontalScrollView.checksum |= coordinate;
                            break;

                        case 3:
                            // This branch only acts when coordinate mod 7 is 5.
                            switch( coordinate % 7 )
                            {
                                case 5:
                                    try
                                    {
                                        CExtendedHorizontalScrollView.checksum += coordinate;
                                        CExtendedHorizontalScrollView.checksum = Long.rotateLeft( CExtendedHorizontalScrollView.checksum, coordinate++ );
                                        coordinate += 156 / ( coordinate % 19 );
                                        break;
                                    }
                                    catch( Exception e )
                                    {
                                        coordinate += 19;
                                        // A failed division adds 19 to coordinate and rethrows, so
                                        // the outer handler also runs for this pass.
                                        throw new Exception();
                                    }
                                default:

                                    break;
                            }
                            break;

                        case 26:
                            // Falls through into default after the increment.
                            coordinate++;

                        default:
                            break;
                    }
                }
                catch( Exception e )
                {
                    // After a caught exception, only passes where i is a multiple of 17 adjust the
                    // checksum further. A zero coordinate makes 1/coordinate throw, and that case
                    // decrements coordinate instead of subtracting it.
                    if( i % 17 == 0 )
                    {
                        try
                        {
                            if( ( 1 / coordinate ) % 23 == 6 )
                            {
                                ++coordinate;
                            }
                            CExtendedHorizontalScrollView.checksum -= coordinate;
                        }
                        catch( Exception e1 )
                        {
                            --coordinate;
                        }
                    }
                }
            }
            finally
            {
            }
        }
    }

    final static Vector2[] transformPoints( Vector2[] points, double angle )
    {
        // Each point's offset from the centroid is rebuilt with setPolar, using its own angle plus
        // angle and its own length, then shifted back by the centroid. Results go into a new array
        // of the same length.
        Vector2[] output = new Vector2[ points.length ];
        Vector2 centroid = new Vector2();
        for( int i = 0; i < points.length; ++i )
        {
            centroid.addInPlace( points[ i ] );
        }
        centroid.divideInPlace( points.length );
        for( int i = 0; i < points.length; ++i )
        {
            Vector2 relative = points[ i ].minus( centroid );
            Vector2 transformed = new Vector2().setPolar( relative.angle() + angle, relative.length() ).addInPlace( centroid );
            output[ i ] = transformed;
        }
        return output;
    }

}
